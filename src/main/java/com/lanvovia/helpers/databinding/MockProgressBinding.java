/*
 * Wraps the mock_progress layout's root view in a ViewBinding: both inflate overloads inflate the
 * layout and pass its root to bind, which also accepts a view inflated elsewhere.
 */
package com.lanvovia.helpers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lanvovia.helpers.R;

public final class MockProgressBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private MockProgressBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MockProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MockProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not parent; the root is added by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.mock_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MockProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MockProgressBinding((RelativeLayout) rootView);
  }
}
