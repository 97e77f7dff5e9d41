/*
 * Holds typed references to the views of the fee_flow_binance_pay_activity layout, including three
 * child bindings for included item views. Either inflate overload inflates the layout and passes
 * its root to bind. bind finds each required view by ID, wraps three of them in
 * ViewBinancePayItemBinding objects, and passes everything to the private constructor. Callers
 * reach the contents of those three views through the nested bindings rather than through raw
 * views. A missing view makes bind throw before any instance exists.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FeeFlowBinancePayActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind also stores the same object in content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnWhereToScan;

  @NonNull
  public final ConstraintLayout btnsContainer;

  /**
   * Not a looked-up child: bind casts the root view into it, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Flow is a ConstraintLayout helper that places the views it references. Here it is itself a
   * child view, found by ID like the others.
   */
  @NonNull
  public final Flow flowRow1;

  @NonNull
  public final Flow flowRow2;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Holds a nested binding, not a View. bind wraps the view found under the layoutSaveAsPhoto ID,
   * and its inner views are reached through this object.
   */
  @NonNull
  public final ViewBinancePayItemBinding layoutSaveAsPhoto;

  @NonNull
  public final ViewBinancePayItemBinding layoutSendToEmail;

  /**
   * Same binding type as the two fields above, but each one wraps a different found view, so they
   * share no views.
   */
  @NonNull
  public final ViewBinancePayItemBinding layoutShare;

  /**
   * Shares the layout prefix with the three nested bindings above, yet it is bound as a plain
   * TextView with no wrapper.
   */
  @NonNull
  public final TextView layoutTakeScreenshot;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final OnboardingProgressBar progressBar;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so instances come only from bind after every lookup has passed its null check.
   */
  private FeeFlowBinancePayActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWhereToScan, @NonNull ConstraintLayout btnsContainer,
      @NonNull ConstraintLayout content, @NonNull Flow flowRow1, @NonNull Flow flowRow2,
      @NonNull ImageView ivQrCode, @NonNull ViewBinancePayItemBinding layoutSaveAsPhoto,
      @NonNull ViewBinancePayItemBinding layoutSendToEmail,
      @NonNull ViewBinancePayItemBinding layoutShare, @NonNull TextView layoutTakeScreenshot,
      @NonNull ConstraintLayout navigationBar, @NonNull OnboardingProgressBar progressBar,
      @NonNull Button skipButton, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.btnWhereToScan = btnWhereToScan;
    this.btnsContainer = btnsContainer;
    this.content = content;
    this.flowRow1 = flowRow1;
    this.flowRow2 = flowRow2;
    this.ivQrCode = ivQrCode;
    this.layoutSaveAsPhoto = layoutSaveAsPhoto;
    this.layoutSendToEmail = layoutSendToEmail;
    this.layoutShare = layoutShare;
    this.layoutTakeScreenshot = layoutTakeScreenshot;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeFlowBinancePayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container shapes the root's layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeFlowBinancePayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because true would make inflate return the parent instead of this root.
    // parent is passed only so the root gets layout params for it.
    View root = inflater.inflate(R.layout.fee_flow_binance_pay_activity, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeFlowBinancePayActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out on a null leaves id holding the first missing
    // ID in lookup order, which the code after the block reports.
    missingId: {
      id = R.id.btnWhereToScan;
      Button btnWhereToScan = ViewBindings.findChildViewById(rootView, id);
      if (btnWhereToScan == null) {
        break missingId;
      }

      id = R.id.btnsContainer;
      ConstraintLayout btnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnsContainer == null) {
        break missingId;
      }

      // Takes the root itself, so this step cannot fail the missing-ID check.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.flowRow1;
      Flow flowRow1 = ViewBindings.findChildViewById(rootView, id);
      if (flowRow1 == null) {
        break missingId;
      }

      id = R.id.flowRow2;
      Flow flowRow2 = ViewBindings.findChildViewById(rootView, id);
      if (flowRow2 == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutSaveAsPhoto;
      // Looked up as a plain View, because it only serves as the root handed to the nested bind.
      // The null check comes first so that a missing view is reported under this ID.
      View layoutSaveAsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveAsPhoto == null) {
        break missingId;
      }
      // The field stores this wrapper, not the view found above.
      ViewBinancePayItemBinding binding_layoutSaveAsPhoto = ViewBinancePayItemBinding.bind(layoutSaveAsPhoto);

      id = R.id.layoutSendToEmail;
      View layoutSendToEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendToEmail == null) {
        break missingId;
      }
      ViewBinancePayItemBinding binding_layoutSendToEmail = ViewBinancePayItemBinding.bind(layoutSendToEmail);

      id = R.id.layoutShare;
      View layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      ViewBinancePayItemBinding binding_layoutShare = ViewBinancePayItemBinding.bind(layoutShare);

      id = R.id.layoutTakeScreenshot;
      TextView layoutTakeScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeScreenshot == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded, matching the @NonNull fields.
      return new FeeFlowBinancePayActivityBinding((ConstraintLayout) rootView, btnWhereToScan,
          btnsContainer, content, flowRow1, flowRow2, ivQrCode, binding_layoutSaveAsPhoto,
          binding_layoutSendToEmail, binding_layoutShare, layoutTakeScreenshot, navigationBar,
          progressBar, skipButton, titleView);
    }
    // Turns the stored ID into its full resource name, such as package:id/titleView, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
