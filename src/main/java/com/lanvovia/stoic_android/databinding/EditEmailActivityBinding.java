/*
 * Gives typed access to the edit_email_activity layout: an EditText, a save Button, a Toolbar and
 * a title TextView, all under a root ConstraintLayout. Either inflate overload builds the tree and
 * hands it to bind, or bind takes an existing one. bind checks the four child ids in order and
 * throws NullPointerException naming the first missing one. The content field and getRoot() return
 * the same root object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class EditEmailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private EditEmailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EditText emailTextField,
      @NonNull Button saveButton, @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.emailTextField = emailTextField;
    this.saveButton = saveButton;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the caller must add the returned root to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_email_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEmailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.emailTextField;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the AndroidX AppCompat class, so a framework android.widget.Toolbar with
      // this id in the layout would fail the cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EditEmailActivityBinding((ConstraintLayout) rootView, content, emailTextField,
          saveButton, toolBarTitle, toolbar);
    }
    // The lookups run in field order, so if both toolBarTitle and toolbar are missing, the message
    // names toolBarTitle, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
