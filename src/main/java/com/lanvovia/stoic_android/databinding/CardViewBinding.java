/*
 * Holds the children of the card_view layout as final fields filled once: a content container,
 * title and help text, and an image inside its own container. inflate creates the layout, and bind
 * maps an existing root onto the fields. bind checks the five ids in a fixed order, stops at the
 * first absent one and reports it by name, so callers get either a complete binding or an
 * exception.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class CardViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; none of the public fields refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView helpTextView;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private CardViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView helpTextView, @NonNull LinearLayout imageContainer,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.content = content;
    this.helpTextView = helpTextView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attachment; the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, control jumps past the return to the error lines below with id still holding the
    // failed lookup's id. For example, if content, help_text_view and imageContainer are found but
    // image_view is absent, the exception names image_view.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.help_text_view;
      TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpTextView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after all five lookups succeed.
      return new CardViewBinding((ConstraintLayout) rootView, content, helpTextView, imageContainer,
          imageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
