/*
 * Gives typed references to the views of the finances_payment_activity layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * in a fixed order and hands the results to the private constructor. bind can also be called
 * directly on a root that is already inflated. The fields are final, so a binding keeps the same
 * view objects for its whole life.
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
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FinancesPaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentFieldView addressPaymentField;

  @NonNull
  public final PaymentFieldView amountPaymentField;

  /**
   * Not a separate child: bind fills it with the root itself, so content and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout paymentTextsContainer;

  @NonNull
  public final TitleView titleView;

  private FinancesPaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentFieldView addressPaymentField, @NonNull PaymentFieldView amountPaymentField,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull LinearLayout paymentTextsContainer, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.addressPaymentField = addressPaymentField;
    this.amountPaymentField = amountPaymentField;
    this.content = content;
    this.nextButton = nextButton;
    this.paymentTextsContainer = paymentTextsContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancesPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not created and it stays detached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancesPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the inflater build layout parameters for
    // the root from parent, while attaching stays a separate step. parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.finances_payment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancesPaymentActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, so a break leaves id holding the first required
    // view that was not found. For example, if both payment fields exist but nextButton does not,
    // the checks stop at nextButton and the later ones never run.
    missingId: {
      id = R.id.address_payment_field;
      PaymentFieldView addressPaymentField = (PaymentFieldView) ViewBindings.findChildViewById(rootView, id);
      if (addressPaymentField == null) {
        break missingId;
      }

      id = R.id.amount_payment_field;
      PaymentFieldView amountPaymentField = (PaymentFieldView) ViewBindings.findChildViewById(rootView, id);
      if (amountPaymentField == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.payment_texts_container;
      LinearLayout paymentTextsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentTextsContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FinancesPaymentActivityBinding((ConstraintLayout) rootView, addressPaymentField,
          amountPaymentField, content, nextButton, paymentTextsContainer, titleView);
    }
    // Reached only through a break. It turns the numeric id into its resource name, so the
    // NullPointerException message names the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
