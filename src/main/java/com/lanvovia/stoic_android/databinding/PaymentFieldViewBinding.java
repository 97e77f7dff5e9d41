/*
 * Binds the payment_field_view layout: a LinearLayout root holding six required children, with ids
 * from title_text_view to values_container. Either inflate overload feeds the new root to bind.
 * bind resolves the children by id in a fixed order and throws NullPointerException naming the
 * first id it cannot find. The result only holds references; it sets no text and no listeners.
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

public final class PaymentFieldViewBinding implements ViewBinding {
  /**
   * The LinearLayout root. bind casts to this type only after all six lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueCopiedTextView;

  @NonNull
  public final Button valueCopyButton;

  @NonNull
  public final ImageView valueCopyImageView;

  @NonNull
  public final TextView valueTextView;

  @NonNull
  public final ConstraintLayout valuesContainer;

  /**
   * Private, so only bind can build an instance, and only after every lookup has returned
   * non-null.
   */
  private PaymentFieldViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTextView, @NonNull TextView valueCopiedTextView,
      @NonNull Button valueCopyButton, @NonNull ImageView valueCopyImageView,
      @NonNull TextView valueTextView, @NonNull ConstraintLayout valuesContainer) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.valueCopiedTextView = valueCopiedTextView;
    this.valueCopyButton = valueCopyButton;
    this.valueCopyImageView = valueCopyImageView;
    this.valueTextView = valueTextView;
    this.valuesContainer = valuesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the new root; with true the inflater would hand back the
    // parent, and bind would receive that instead.
    View root = inflater.inflate(R.layout.payment_field_view, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFieldViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order title_text_view, value_copied_text_view, value_copy_button,
    // value_copy_image_view, value_text_view, values_container. A tree missing both
    // value_copy_button and values_container therefore reports value_copy_button.
    missingId: {
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.value_copied_text_view;
      TextView valueCopiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueCopiedTextView == null) {
        break missingId;
      }

      id = R.id.value_copy_button;
      // The typed assignment throws ClassCastException if the view under this id is not a Button,
      // so the type check happens here rather than as a null result.
      Button valueCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (valueCopyButton == null) {
        break missingId;
      }

      id = R.id.value_copy_image_view;
      ImageView valueCopyImageView = ViewBindings.findChildViewById(rootView, id);
      if (valueCopyImageView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.values_container;
      ConstraintLayout valuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (valuesContainer == null) {
        break missingId;
      }

      // With all children found, the root cast is the last step that can fail: a root that is not
      // a LinearLayout throws ClassCastException here.
      return new PaymentFieldViewBinding((LinearLayout) rootView, titleTextView,
          valueCopiedTextView, valueCopyButton, valueCopyImageView, valueTextView,
          valuesContainer);
    }
    // Runs only after a break, so id holds the first missing child's id; getResourceName spells it
    // out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
