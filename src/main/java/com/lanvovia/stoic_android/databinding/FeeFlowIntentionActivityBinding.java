/*
 * Gathers the views of the fee_flow_intention_activity layout into one object of typed, non-null
 * references, so callers never look up IDs themselves. Each inflate overload inflates the layout
 * and hands the new root to bind. bind finds every required child by ID, fills content with the
 * root itself, and passes everything to the private constructor. Callers that already hold an
 * inflated view can call bind directly. Every field is final, so a binding keeps the views found
 * when it was bound.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardsCarouselView;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

/**
 * Instances come only from bind because the constructor is private, so every field of an existing
 * binding was set by a lookup that succeeded.
 */
public final class FeeFlowIntentionActivityBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object stored in content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardsCarouselView cardsCarouselView;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so content and getRoot()
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout discountContainer;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView feeDefaultValueTextView;

  @NonNull
  public final LinearLayout feeSizeContainer;

  @NonNull
  public final TextView feeTitle;

  @NonNull
  public final TextView feeValueTextView;

  @NonNull
  public final FrameLayout fiatPaymentWarningContainer;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout portfolioCalculatorContainer;

  @NonNull
  public final ConstraintLayout portfolioInternalContainer;

  @NonNull
  public final LinearLayout portfolioSizeContainer;

  @NonNull
  public final TextView portfolioTitle;

  @NonNull
  public final EditText portfolioValueEditTextView;

  @NonNull
  public final TextView portfolioValueTextView;

  @NonNull
  public final OnboardingProgressBar progressBar;

  /**
   * The field name matches the ID R.id.separaotr that bind looks up.
   */
  @NonNull
  public final LinearLayout separaotr;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView transferAmountLabel;

  @NonNull
  public final ConstraintLayout warningContainer;

  /**
   * Only stores its arguments. All null checks happen in bind before this runs, which is why every
   * parameter can carry NonNull.
   */
  private FeeFlowIntentionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardsCarouselView cardsCarouselView, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout discountContainer, @NonNull TextView discountTextView,
      @NonNull TextView feeDefaultValueTextView, @NonNull LinearLayout feeSizeContainer,
      @NonNull TextView feeTitle, @NonNull TextView feeValueTextView,
      @NonNull FrameLayout fiatPaymentWarningContainer, @NonNull ConstraintLayout navigationBar,
      @NonNull Button nextButton, @NonNull LinearLayout portfolioCalculatorContainer,
      @NonNull ConstraintLayout portfolioInternalContainer,
      @NonNull LinearLayout portfolioSizeContainer, @NonNull TextView portfolioTitle,
      @NonNull EditText portfolioValueEditTextView, @NonNull TextView portfolioValueTextView,
      @NonNull OnboardingProgressBar progressBar, @NonNull LinearLayout separaotr,
      @NonNull Button skipButton, @NonNull TitleView titleView,
      @NonNull TextView transferAmountLabel, @NonNull ConstraintLayout warningContainer) {
    this.rootView = rootView;
    this.cardsCarouselView = cardsCarouselView;
    this.content = content;
    this.discountContainer = discountContainer;
    this.discountTextView = discountTextView;
    this.feeDefaultValueTextView = feeDefaultValueTextView;
    this.feeSizeContainer = feeSizeContainer;
    this.feeTitle = feeTitle;
    this.feeValueTextView = feeValueTextView;
    this.fiatPaymentWarningContainer = fiatPaymentWarningContainer;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.portfolioCalculatorContainer = portfolioCalculatorContainer;
    this.portfolioInternalContainer = portfolioInternalContainer;
    this.portfolioSizeContainer = portfolioSizeContainer;
    this.portfolioTitle = portfolioTitle;
    this.portfolioValueEditTextView = portfolioValueEditTextView;
    this.portfolioValueTextView = portfolioValueTextView;
    this.progressBar = progressBar;
    this.separaotr = separaotr;
    this.skipButton = skipButton;
    this.titleView = titleView;
    this.transferAmountLabel = transferAmountLabel;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the constructor's root typed as ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FeeFlowIntentionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach. The root gets no layout params derived from a
    // parent and stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeFlowIntentionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater build the
    // root's layout params from it. Attaching by hand below keeps the inflated view as the
    // returned root rather than parent.
    View root = inflater.inflate(R.layout.fee_flow_intention_activity, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException,
    // so a parent is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FeeFlowIntentionActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed.
    // Lookups stop at the first missing view, so only that one is reported even when several are
    // absent.
    missingId: {
      id = R.id.cards_carousel_view;
      // findChildViewById searches the views below rootView, at any depth, but never matches
      // rootView itself. If rootView is not a ViewGroup it finds nothing, and this first ID is
      // reported as missing.
      CardsCarouselView cardsCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (cardsCarouselView == null) {
        break missingId;
      }

      // The root serves as content. The cast throws ClassCastException if the layout's root is not
      // a ConstraintLayout, after the carousel lookup has already succeeded.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.discount_container;
      ConstraintLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.fee_default_value_text_view;
      TextView feeDefaultValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeDefaultValueTextView == null) {
        break missingId;
      }

      id = R.id.fee_size_container;
      LinearLayout feeSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (feeSizeContainer == null) {
        break missingId;
      }

      id = R.id.fee_title;
      TextView feeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTitle == null) {
        break missingId;
      }

      id = R.id.fee_value_text_view;
      TextView feeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeValueTextView == null) {
        break missingId;
      }

      id = R.id.fiat_payment_warning_container;
      FrameLayout fiatPaymentWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (fiatPaymentWarningContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // nextButton, skipButton and titleView use camelCase IDs while the rest use snake_case. Each
      // R.id name must match its android:id in the layout exactly.
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.portfolio_calculator_container;
      LinearLayout portfolioCalculatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (portfolioCalculatorContainer == null) {
        break missingId;
      }

      id = R.id.portfolio_internal_container;
      ConstraintLayout portfolioInternalContainer = ViewBindings.findChildViewById(rootView, id);
      if (portfolioInternalContainer == null) {
        break missingId;
      }

      id = R.id.portfolio_size_container;
      LinearLayout portfolioSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (portfolioSizeContainer == null) {
        break missingId;
      }

      id = R.id.portfolio_title;
      TextView portfolioTitle = ViewBindings.findChildViewById(rootView, id);
      if (portfolioTitle == null) {
        break missingId;
      }

      id = R.id.portfolio_value_edit_text_view;
      // The cast to EditText comes from the generic return type. A view with this ID but a
      // different class fails here with ClassCastException instead of yielding null.
      EditText portfolioValueEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (portfolioValueEditTextView == null) {
        break missingId;
      }

      id = R.id.portfolio_value_text_view;
      TextView portfolioValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (portfolioValueTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separaotr;
      LinearLayout separaotr = ViewBindings.findChildViewById(rootView, id);
      if (separaotr == null) {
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

      id = R.id.warning_container;
      ConstraintLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field. The same cast already succeeded for content, so
      // it cannot fail here.
      return new FeeFlowIntentionActivityBinding((ConstraintLayout) rootView, cardsCarouselView,
          content, discountContainer, discountTextView, feeDefaultValueTextView, feeSizeContainer,
          feeTitle, feeValueTextView, fiatPaymentWarningContainer, navigationBar, nextButton,
          portfolioCalculatorContainer, portfolioInternalContainer, portfolioSizeContainer,
          portfolioTitle, portfolioValueEditTextView, portfolioValueTextView, progressBar,
          separaotr, skipButton, titleView, transferAmountLabel, warningContainer);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // it into a name of the form package:id/entry. Example: if fee_title is absent, the five
    // lookups before it succeed, the break leaves id = R.id.fee_title, and the message ends in
    // id/fee_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with a null field, which is what makes every public
    // field safe to use without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
