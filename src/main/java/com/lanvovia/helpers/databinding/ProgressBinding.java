/*
 * Wraps the progress layout's root view in a ViewBinding; inflate, with or without a parent,
 * inflates the layout and hands its root to bind.
 */
package com.lanvovia.helpers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lanvovia.helpers.R;

public final class ProgressBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ProgressBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RelativeLayout, so the progress
    // layout's root must stay one.
    return new ProgressBinding((RelativeLayout) rootView);
  }
}
