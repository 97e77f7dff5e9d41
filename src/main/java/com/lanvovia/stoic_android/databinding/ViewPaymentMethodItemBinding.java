/*
 * Wraps one inflated payment-method item layout and exposes its card root and six child views as
 * typed fields. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or call bind on a view they already have. bind finds every child by ID and
 * throws as soon as one is absent, so every field of a constructed instance is non-null.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewPaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root view: bind casts the root to a card and stores it both here and in
   * rootView.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final FrameLayout flMethodIconContainer;

  @NonNull
  public final ImageView ivMethodIcon;

  @NonNull
  public final TextView tvBaks;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentSubtitle;

  @NonNull
  public final TextView tvPaymentValue;

  /**
   * Only bind calls this, after all six child lookups have succeeded.
   */
  private ViewPaymentMethodItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull FrameLayout flMethodIconContainer,
      @NonNull ImageView ivMethodIcon, @NonNull TextView tvBaks,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentSubtitle,
      @NonNull TextView tvPaymentValue) {
    this.rootView = rootView;
    this.container = container;
    this.flMethodIconContainer = flMethodIconContainer;
    this.ivMethodIcon = ivMethodIcon;
    this.tvBaks = tvBaks;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentSubtitle = tvPaymentSubtitle;
    this.tvPaymentValue = tvPaymentValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ViewPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so a given parent only supplies layout parameters and
    // attaching is done by hand below; passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before its null check, so a break leaves id naming the first missing
    // view; for example, if tvBaks is absent, id holds R.id.tvBaks and the later lookups are
    // skipped. The cast of the root throws ClassCastException if the view is not a card.
    missingId: {
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.flMethodIconContainer;
      FrameLayout flMethodIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMethodIconContainer == null) {
        break missingId;
      }

      id = R.id.ivMethodIcon;
      ImageView ivMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      id = R.id.tvBaks;
      TextView tvBaks = ViewBindings.findChildViewById(rootView, id);
      if (tvBaks == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentSubtitle;
      TextView tvPaymentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentValue;
      TextView tvPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentValue == null) {
        break missingId;
      }

      return new ViewPaymentMethodItemBinding((MaterialCardView) rootView, container,
          flMethodIconContainer, ivMethodIcon, tvBaks, tvPaymentMethod, tvPaymentSubtitle,
          tvPaymentValue);
    }
    // Reached only through a break, and turns the ID left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
