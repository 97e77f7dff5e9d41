/*
 * Wraps a layout whose root is a ConstraintLayout and which exposes no child views; the binding
 * only hands back that root. inflate builds the tree and passes it to bind, and bind wraps it
 * without any id lookups.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvovia.stoic_android.R;

public final class ViewBinanceHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewBinanceHelpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinanceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinanceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_binance_help, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinanceHelpBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this null test and the cast below are the only checks; a
    // "Missing required view" error cannot occur here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewBinanceHelpBinding((ConstraintLayout) rootView);
  }
}
