/*
 * Gives typed access to a card item layout whose root is a MaterialCardView, holding a
 * FrameLayout, an ImageView and a TextView. The root is exposed both through getRoot and through
 * the container field, which bind sets to the same cast root. inflate builds the tree and passes
 * the root to bind. bind checks the three children in order and constructs the binding only when
 * all are found.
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

public final class ViewBinancePayItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the root card itself, so container and getRoot() are the same instance.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final FrameLayout flBinancePayItemContainer;

  @NonNull
  public final ImageView ivBinancePayItem;

  @NonNull
  public final TextView tvBinancePayItem;

  private ViewBinancePayItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull FrameLayout flBinancePayItemContainer,
      @NonNull ImageView ivBinancePayItem, @NonNull TextView tvBinancePayItem) {
    this.rootView = rootView;
    this.container = container;
    this.flBinancePayItemContainer = flBinancePayItemContainer;
    this.ivBinancePayItem = ivBinancePayItem;
    this.tvBinancePayItem = tvBinancePayItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinancePayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinancePayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done in the next step.
    View root = inflater.inflate(R.layout.view_binance_pay_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up flBinancePayItemContainer, ivBinancePayItem and tvBinancePayItem in that order. The
   * first missing one is named, e.g. "Missing required view with ID:
   * com.lanvovia.stoic_android:id/ivBinancePayItem".
   */
  @NonNull
  public static ViewBinancePayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException whatever children exist.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.flBinancePayItemContainer;
      FrameLayout flBinancePayItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBinancePayItemContainer == null) {
        break missingId;
      }

      id = R.id.ivBinancePayItem;
      ImageView ivBinancePayItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBinancePayItem == null) {
        break missingId;
      }

      id = R.id.tvBinancePayItem;
      TextView tvBinancePayItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBinancePayItem == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in container.
      return new ViewBinancePayItemBinding((MaterialCardView) rootView, container,
          flBinancePayItemContainer, ivBinancePayItem, tvBinancePayItem);
    }
    // getResourceName gives the failing id's "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
