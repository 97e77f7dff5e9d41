/*
 * Binds the add_funds_payment_activity layout into an object whose fields point at its payment
 * address field, email-details and next buttons, text container, progress bar, title and
 * navigation bar. inflate builds the layout and defers to bind. bind looks up each required view
 * by id in a fixed order, stops at the first one absent and throws with that view's resource name.
 * The root doubles as content, so both fields hold the same ConstraintLayout, and each field is
 * final and assigned once in the private constructor.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.paymentFieldView.PaymentFieldView;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class AddFundsPaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentFieldView addressPaymentField;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button emailPaymentDetailsButton;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout paymentTextsContainer;

  @NonNull
  public final OnboardingProgressBar progressBar;

  @NonNull
  public final TitleView titleView;

  private AddFundsPaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentFieldView addressPaymentField, @NonNull ConstraintLayout content,
      @NonNull Button emailPaymentDetailsButton, @NonNull ConstraintLayout navigationBar,
      @NonNull Button nextButton, @NonNull LinearLayout paymentTextsContainer,
      @NonNull OnboardingProgressBar progressBar, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.addressPaymentField = addressPaymentField;
    this.content = content;
    this.emailPaymentDetailsButton = emailPaymentDetailsButton;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.paymentTextsContainer = paymentTextsContainer;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFundsPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are ignored and the caller must attach the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFundsPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_funds_payment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFundsPaymentActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each id is assigned just before its lookup, so whichever lookup returns null leaves its own
    // id for the error message.
    missingId: {
      id = R.id.address_payment_field;
      PaymentFieldView addressPaymentField = ViewBindings.findChildViewById(rootView, id);
      if (addressPaymentField == null) {
        break missingId;
      }

      // The root is used as content directly. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the address field has already been found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.emailPaymentDetailsButton;
      Button emailPaymentDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (emailPaymentDetailsButton == null) {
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

      id = R.id.payment_texts_container;
      LinearLayout paymentTextsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentTextsContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. rootView is passed twice, once as the root
      // and once as content.
      return new AddFundsPaymentActivityBinding((ConstraintLayout) rootView, addressPaymentField,
          content, emailPaymentDetailsButton, navigationBar, nextButton, paymentTextsContainer,
          progressBar, titleView);
    }
    // Converts the id of the first missing view into its package:type/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
