/*
 * Wraps the views of the asset_view layout so callers reach the icon, title, percent, value,
 * value-change text and separator through typed final fields instead of repeated lookups. Either
 * inflate the layout with one of the inflate methods or hand an already-inflated root to bind.
 * Both paths end in bind, which looks up every child by id, fails fast if any is absent, and
 * builds one instance whose fields never change.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class AssetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView assetIcon;

  @NonNull
  public final TextView assetPercent;

  @NonNull
  public final TextView assetTitle;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueChange;

  private AssetViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView assetIcon,
      @NonNull TextView assetPercent, @NonNull TextView assetTitle,
      @NonNull ConstraintLayout constraintLayout, @NonNull View separator, @NonNull TextView value,
      @NonNull TextView valueChange) {
    this.rootView = rootView;
    this.assetIcon = assetIcon;
    this.assetPercent = assetPercent;
    this.assetTitle = assetTitle;
    this.constraintLayout = constraintLayout;
    this.separator = separator;
    this.value = value;
    this.valueChange = valueChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters. Attaching is done explicitly below, so bind always receives the
    // inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.asset_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // first child that was not found. For example, if assetIcon through assetTitle are found but
    // separator is not, id equals R.id.separator and the message built below names that entry.
    missingId: {
      id = R.id.assetIcon;
      ImageView assetIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetIcon == null) {
        break missingId;
      }

      id = R.id.assetPercent;
      TextView assetPercent = ViewBindings.findChildViewById(rootView, id);
      if (assetPercent == null) {
        break missingId;
      }

      id = R.id.assetTitle;
      TextView assetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here rather
      // than the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueChange;
      TextView valueChange = ViewBindings.findChildViewById(rootView, id);
      if (valueChange == null) {
        break missingId;
      }

      return new AssetViewBinding((ConstraintLayout) rootView, assetIcon, assetPercent, assetTitle,
          constraintLayout, separator, value, valueChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
