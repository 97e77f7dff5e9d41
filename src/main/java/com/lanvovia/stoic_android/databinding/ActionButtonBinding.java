/*
 * Holds typed references to the views of the action_button layout so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind, which
 * finds six required children by id and builds the holder. bind can also wrap a view that was
 * inflated elsewhere. Every field is set once in the private constructor, and getRoot returns the
 * ConstraintLayout that contains the rest.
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

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView buttonImageView;

  @NonNull
  public final ImageView controlImage;

  @NonNull
  public final TextView newTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextView;

  private ActionButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView buttonImageView, @NonNull ImageView controlImage,
      @NonNull TextView newTitle, @NonNull View separator, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonImageView = buttonImageView;
    this.controlImage = controlImage;
    this.newTitle = newTitle;
    this.separator = separator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the layout params declared on the XML root, and the
    // view is returned unattached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent, while the add happens in the step below. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is stored before each lookup, so when a lookup returns null the break leaves id holding
    // that view's id. Lookups run in the listed order, and the first missing view ends the search.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_image_view;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.controlImage;
      ImageView controlImage = ViewBindings.findChildViewById(rootView, id);
      if (controlImage == null) {
        break missingId;
      }

      id = R.id.new_title;
      TextView newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all six child views were found.
      return new ActionButtonBinding((ConstraintLayout) rootView, button, buttonImageView,
          controlImage, newTitle, separator, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // separator is reported by its resource name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
