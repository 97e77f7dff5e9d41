/*
 * Binds the fee_flow_payment_activity layout into typed references. These cover the address
 * payment field, amount and gas texts, three circle cards, a line view, helper buttons and
 * navigation controls. Either inflate overload produces the root and hands it to bind. bind looks
 * up each required child by ID in order, stores the root itself as content, and passes everything
 * to the private constructor. bind is the only path to an instance, so a returned binding has
 * every field set.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.paymentFieldView.PaymentFieldView;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FeeFlowPaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentFieldView addressPaymentField;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final TextView amountTitleTextView;

  @NonNull
  public final TextView amountValueTextView;

  @NonNull
  public final CardView circleBottom;

  @NonNull
  public final CardView circleMiddle;

  @NonNull
  public final CardView circleTop;

  /**
   * Same object as the private root: bind assigns rootView here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button emailPaymentDetailsButton;

  @NonNull
  public final TextView gasInfoTextView;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final ConstraintLayout helperButtonsContainer;

  /**
   * Typed as a plain View, so the lookup accepts a view of any class with this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout lineContainer;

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
  public final TextView wellDoneTextView;

  /**
   * Only stores its arguments. bind has already rejected any missing view before calling it.
   */
  private FeeFlowPaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentFieldView addressPaymentField, @NonNull TextView addressTitleTextView,
      @NonNull TextView amountTitleTextView, @NonNull TextView amountValueTextView,
      @NonNull CardView circleBottom, @NonNull CardView circleMiddle, @NonNull CardView circleTop,
      @NonNull ConstraintLayout content, @NonNull Button emailPaymentDetailsButton,
      @NonNull TextView gasInfoTextView, @NonNull Button helpButton,
      @NonNull ConstraintLayout helperButtonsContainer, @NonNull View line,
      @NonNull ConstraintLayout lineContainer, @NonNull ConstraintLayout navigationBar,
      @NonNull Button nextButton, @NonNull OnboardingProgressBar progressBar,
      @NonNull Button skipButton, @NonNull TitleView titleView,
      @NonNull TextView wellDoneTextView) {
    this.rootView = rootView;
    this.addressPaymentField = addressPaymentField;
    this.addressTitleTextView = addressTitleTextView;
    this.amountTitleTextView = amountTitleTextView;
    this.amountValueTextView = amountValueTextView;
    this.circleBottom = circleBottom;
    this.circleMiddle = circleMiddle;
    this.circleTop = circleTop;
    this.content = content;
    this.emailPaymentDetailsButton = emailPaymentDetailsButton;
    this.gasInfoTextView = gasInfoTextView;
    this.helpButton = helpButton;
    this.helperButtonsContainer = helperButtonsContainer;
    this.line = line;
    this.lineContainer = lineContainer;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.titleView = titleView;
    this.wellDoneTextView = wellDoneTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeFlowPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeFlowPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated view, not parent, is returned. Parent, when
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fee_flow_payment_activity, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView. When bind
    // later fails, root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeFlowPaymentActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in place. Only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.address_payment_field;
      // First lookup. If rootView is not a ViewGroup, findChildViewById finds nothing and
      // address_payment_field is reported as missing.
      PaymentFieldView addressPaymentField = ViewBindings.findChildViewById(rootView, id);
      if (addressPaymentField == null) {
        break missingId;
      }

      id = R.id.address_title_text_view;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

      id = R.id.amount_title_text_view;
      TextView amountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleTextView == null) {
        break missingId;
      }

      id = R.id.amount_value_text_view;
      TextView amountValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountValueTextView == null) {
        break missingId;
      }

      id = R.id.circle_bottom;
      CardView circleBottom = ViewBindings.findChildViewById(rootView, id);
      if (circleBottom == null) {
        break missingId;
      }

      id = R.id.circle_middle;
      CardView circleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (circleMiddle == null) {
        break missingId;
      }

      id = R.id.circle_top;
      CardView circleTop = ViewBindings.findChildViewById(rootView, id);
      if (circleTop == null) {
        break missingId;
      }

      // This cast comes after seven successful lookups. A root that is not a ConstraintLayout
      // passes those lookups and then throws ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.emailPaymentDetailsButton;
      Button emailPaymentDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (emailPaymentDetailsButton == null) {
        break missingId;
      }

      id = R.id.gas_info_text_view;
      TextView gasInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasInfoTextView == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.helper_buttons_container;
      ConstraintLayout helperButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (helperButtonsContainer == null) {
        break missingId;
      }

      id = R.id.line;
      // Any view class matches here because the target type is View. Other lookups throw
      // ClassCastException on a class mismatch.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_container;
      ConstraintLayout lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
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

      id = R.id.well_done_text_view;
      TextView wellDoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (wellDoneTextView == null) {
        break missingId;
      }

      // The root is cast again for the root field. The earlier cast for content already proved it
      // is a ConstraintLayout.
      return new FeeFlowPaymentActivityBinding((ConstraintLayout) rootView, addressPaymentField,
          addressTitleTextView, amountTitleTextView, amountValueTextView, circleBottom,
          circleMiddle, circleTop, content, emailPaymentDetailsButton, gasInfoTextView, helpButton,
          helperButtonsContainer, line, lineContainer, navigationBar, nextButton, progressBar,
          skipButton, titleView, wellDoneTextView);
    }
    // Reached only through a break. Example: if only helpButton is missing, the nine lookups
    // before it succeed, id holds R.id.helpButton, and getResourceName yields a name ending in
    // id/helpButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partial binding, is what lets every public field be
    // marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
