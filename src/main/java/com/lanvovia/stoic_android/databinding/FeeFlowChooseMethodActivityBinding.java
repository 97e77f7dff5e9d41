/*
 * Holds typed references to the views of the fee_flow_choose_method_activity layout.
 * clMethodBinance and clMethodErc are exposed as ViewPaymentMethodItemBinding objects rather than
 * raw views. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * each required view by ID, wraps the two method items, and passes everything to the private
 * constructor. If any view is absent, bind throws and no instance is created.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FeeFlowChooseMethodActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. content refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding that bind builds from the view with this ID. The Erc field below has the same
   * type but wraps a separate view.
   */
  @NonNull
  public final ViewPaymentMethodItemBinding clMethodBinance;

  @NonNull
  public final ViewPaymentMethodItemBinding clMethodErc;

  /**
   * Filled by casting the root view, not by a lookup, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivCaution;

  @NonNull
  public final LinearLayout llBestChoice;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final OnboardingProgressBar progressBar;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView transferAmountLabel;

  @NonNull
  public final TextView tvCaution;

  /**
   * Private, so only bind creates instances, and it does so after checking each looked-up view for
   * null.
   */
  private FeeFlowChooseMethodActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPaymentMethodItemBinding clMethodBinance,
      @NonNull ViewPaymentMethodItemBinding clMethodErc, @NonNull ConstraintLayout content,
      @NonNull ImageView ivCaution, @NonNull LinearLayout llBestChoice,
      @NonNull ConstraintLayout navigationBar, @NonNull Button nextButton,
      @NonNull OnboardingProgressBar progressBar, @NonNull Button skipButton,
      @NonNull TitleView titleView, @NonNull TextView transferAmountLabel,
      @NonNull TextView tvCaution) {
    this.rootView = rootView;
    this.clMethodBinance = clMethodBinance;
    this.clMethodErc = clMethodErc;
    this.content = content;
    this.ivCaution = ivCaution;
    this.llBestChoice = llBestChoice;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.titleView = titleView;
    this.transferAmountLabel = transferAmountLabel;
    this.tvCaution = tvCaution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeFlowChooseMethodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not built
    // for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeFlowChooseMethodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because true would make inflate return the parent rather
    // than this root. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fee_flow_choose_method_activity, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeFlowChooseMethodActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID before the lookup, so a break leaves id on the first missing view.
    // For example, with both nextButton and tvCaution absent, only nextButton is reported.
    missingId: {
      id = R.id.clMethodBinance;
      // Found as a plain View, because it is only the root passed to the nested bind. Checking for
      // null first keeps a missing view reported under this ID.
      View clMethodBinance = ViewBindings.findChildViewById(rootView, id);
      if (clMethodBinance == null) {
        break missingId;
      }
      // The field keeps this wrapper; the raw view is used only to build it.
      ViewPaymentMethodItemBinding binding_clMethodBinance = ViewPaymentMethodItemBinding.bind(clMethodBinance);

      id = R.id.clMethodErc;
      View clMethodErc = ViewBindings.findChildViewById(rootView, id);
      if (clMethodErc == null) {
        break missingId;
      }
      ViewPaymentMethodItemBinding binding_clMethodErc = ViewPaymentMethodItemBinding.bind(clMethodErc);

      // Uses the root itself, so this step has no missing-ID case.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.ivCaution;
      ImageView ivCaution = ViewBindings.findChildViewById(rootView, id);
      if (ivCaution == null) {
        break missingId;
      }

      id = R.id.llBestChoice;
      LinearLayout llBestChoice = ViewBindings.findChildViewById(rootView, id);
      if (llBestChoice == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.transfer_amount_label;
      TextView transferAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvCaution;
      TextView tvCaution = ViewBindings.findChildViewById(rootView, id);
      if (tvCaution == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null.
      return new FeeFlowChooseMethodActivityBinding((ConstraintLayout) rootView,
          binding_clMethodBinance, binding_clMethodErc, content, ivCaution, llBestChoice,
          navigationBar, nextButton, progressBar, skipButton, titleView, transferAmountLabel,
          tvCaution);
    }
    // Turns the stored ID back into its resource name, such as package:id/nextButton, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
