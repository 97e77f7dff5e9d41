/*
 * Wraps a cover layout whose root is a ConstraintLayout and which exposes no child views. inflate
 * builds the tree and passes it to bind, and bind only null-checks and casts the root before
 * wrapping it.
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

public final class ViewCoverZeroBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewCoverZeroBalanceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoverZeroBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoverZeroBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cover_zero_balance, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoverZeroBalanceBinding bind(@NonNull View rootView) {
    // With no children to look up, this null test and the cast below are the only checks bind
    // performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewCoverZeroBalanceBinding((ConstraintLayout) rootView);
  }
}
