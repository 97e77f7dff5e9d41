/*
 * Gives typed references to the views of the inbox_detail_activity layout, whose root must be a
 * ConstraintLayout. inflate builds the tree and calls bind. bind fetches the scroll view, the text
 * view, the title view and the toolbar title by id, in that order, and fails on the first one
 * missing. The resulting object only stores these views.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.fragments.inbox.InboxTitleView;

public final class InboxDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final InboxTitleView titleView;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Private so that a binding comes only from bind, after every required view has been found;
   * callers go through inflate or bind.
   */
  private InboxDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ScrollView scrollView,
      @NonNull TextView textView, @NonNull InboxTitleView titleView,
      @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.content = content;
    this.scrollView = scrollView;
    this.textView = textView;
    this.titleView = titleView;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast comes before any id is assigned. The root is not searched for, since
      // findChildViewById only looks through the root's descendants. A root of another type throws
      // ClassCastException here rather than the missing-view error below.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      InboxTitleView titleView = (InboxTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      return new InboxDetailActivityBinding((ConstraintLayout) rootView, content, scrollView,
          textView, titleView, toolBarTitle);
    }
    // Holds the id of the lookup that failed, for example R.id.titleView when scrollView and
    // textView were found but the title view was not; getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
