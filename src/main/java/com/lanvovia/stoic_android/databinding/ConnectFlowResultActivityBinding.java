/*
 * Gives typed access to the connect_flow_result_activity layout: its root ConstraintLayout, a
 * Button and a TitleView. Callers either inflate through one of the two overloads or pass an
 * existing tree to bind. bind finds both children in order and throws NullPointerException naming
 * the first missing id, so it never returns a partly filled object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class ConnectFlowResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root: bind reuses the root instead of searching for a child with this
   * name.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TitleView titleView;

  private ConnectFlowResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFlowResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectFlowResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout itself. Attaching afterwards
    // with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.connect_flow_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectFlowResultActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fails with ClassCastException, before any id lookup, when the root is not a
      // ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ConnectFlowResultActivityBinding((ConstraintLayout) rootView, content, nextButton,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
