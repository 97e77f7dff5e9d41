/*
 * Wraps the selection_container layout as a binding whose fields are the action button, the title
 * text, the radio image and the root itself as container. inflate builds the root unattached,
 * optionally adds it to a parent, and then calls bind. bind checks each required child in a fixed
 * order and reports the first one missing by its resource name.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class SelectionContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView mainTitleTextView;

  @NonNull
  public final ImageView radioButtonImageView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private SelectionContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull ConstraintLayout container,
      @NonNull TextView mainTitleTextView, @NonNull ImageView radioButtonImageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.mainTitleTextView = mainTitleTextView;
    this.radioButtonImageView = radioButtonImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so every path ends in bind
    // on the same root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.selection_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionContainerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_button;
      // The first lookup runs before the root is cast, so a layout without action_button reports
      // the missing id, not a ClassCastException, even when the root is the wrong type.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // container is the root view cast to ConstraintLayout, so container and getRoot() refer to
      // one object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.main_title_text_view;
      TextView mainTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextView == null) {
        break missingId;
      }

      id = R.id.radio_button_image_view;
      ImageView radioButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonImageView == null) {
        break missingId;
      }

      return new SelectionContainerBinding((ConstraintLayout) rootView, actionButton, container,
          mainTitleTextView, radioButtonImageView);
    }
    // Example: if main_title_text_view and radio_button_image_view are both absent, the check
    // order stops at main_title_text_view, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
