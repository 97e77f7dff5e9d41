/*
 * Gives typed access to a plan item card, whose root is a MaterialCardView holding four TextViews:
 * title, subtitle, price and portfolio size. The container field and getRoot both return the root,
 * because bind assigns the cast root to container. inflate builds the tree and passes the root to
 * bind. bind checks the four text views in order and throws on the first one that is missing.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewChooseYourPlanItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root card itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvPortfolioSize;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewChooseYourPlanItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPortfolioSize, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPortfolioSize = tvPortfolioSize;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseYourPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseYourPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_choose_your_plan_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseYourPlanItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type throws ClassCastException first.
      MaterialCardView container = (MaterialCardView) rootView;

      // Order is tvPlanPrice, tvPortfolioSize, tvSubtitle, tvTitle. For example, with only tvTitle
      // missing, the first three lookups succeed and the message names tvTitle.
      id = R.id.tvPlanPrice;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tvPortfolioSize;
      TextView tvPortfolioSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPortfolioSize == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewChooseYourPlanItemBinding((MaterialCardView) rootView, container, tvPlanPrice,
          tvPortfolioSize, tvSubtitle, tvTitle);
    }
    // id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
