/*
 * Binds the stoic_banner layout, whose root is a FrameLayout, to four required children: a card,
 * two text views and a frame used as a button container. inflate creates the root without
 * attaching it, optionally adds it to the parent, and then hands it to bind. bind stops at the
 * first absent child and throws; otherwise it builds the binding.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.google.android.material.card.MaterialCardView;

public final class StoicBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialCardView mcvRoot;

  @NonNull
  public final FrameLayout nextButtonContainer;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind after all four lookups succeed, which keeps every field non-null.
   */
  private StoicBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull MaterialCardView mcvRoot, @NonNull FrameLayout nextButtonContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.mcvRoot = mcvRoot;
    this.nextButtonContainer = nextButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoicBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoicBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; the manual
    // addView below does the attaching. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.stoic_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoicBannerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcvRoot;
      // mcvRoot is searched for as a child of rootView, like the others, not taken from the root,
      // so the layout must contain a descendant with this id.
      MaterialCardView mcvRoot = ViewBindings.findChildViewById(rootView, id);
      if (mcvRoot == null) {
        break missingId;
      }

      id = R.id.nextButtonContainer;
      FrameLayout nextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after the lookups, so a root of another type
      // throws ClassCastException only when every child was found.
      return new StoicBannerBinding((FrameLayout) rootView, description, mcvRoot,
          nextButtonContainer, title);
    }
    // Example: a layout lacking only title passes three checks, leaves id as R.id.title, and
    // throws with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
