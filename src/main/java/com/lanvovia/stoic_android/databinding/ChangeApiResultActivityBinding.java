/*
 * Exposes the next button and TitleView header of the change_api_result_activity layout as typed
 * fields, with the root doubling as the content field. Creation follows one path: inflate builds
 * the view tree, then bind casts the root and finds nextButton and titleView in that order. bind
 * either returns the complete binding or throws NullPointerException naming the id that was
 * absent.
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

public final class ChangeApiResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; there is no separate content child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TitleView titleView;

  private ChangeApiResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton, @NonNull TitleView titleView) {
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
  public static ChangeApiResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeApiResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment, if asked for, follows through
    // addView so the returned binding still wraps this layout's root.
    View root = inflater.inflate(R.layout.change_api_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeApiResultActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      // The lookup succeeds only if a descendant, not the root, has this id and is a TitleView.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ChangeApiResultActivityBinding((ConstraintLayout) rootView, content, nextButton,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
