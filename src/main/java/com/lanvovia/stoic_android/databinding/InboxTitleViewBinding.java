/*
 * Gives typed references to the views of the inbox_title_view layout, whose root must be a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves six child views
 * by id and constructs the binding only if all six are present; otherwise it throws, naming the
 * first id not found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class InboxTitleViewBinding implements ViewBinding {
  /**
   * The layout root. Unlike the other fields it is not looked up, and getRoot returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView myCardView;

  @NonNull
  public final LinearLayout textsContainer;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private InboxTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull CardView myCardView, @NonNull LinearLayout textsContainer,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.myCardView = myCardView;
    this.textsContainer = textsContainer;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_title_view, parent, false);
    if (attachToParent) {
      // parent is read here only when attachToParent is true, and must be non-null then. The root
      // is added with the layout parameters the inflater built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxTitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // No field here is the root itself, so all six go through findChildViewById. Given the order
    // below, a layout lacking both imageView and timeTextView reports imageView.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.myCardView;
      CardView myCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.texts_container;
      LinearLayout textsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsContainer == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Succeeds only for a LinearLayout root; other root types throw ClassCastException here,
      // after all six lookups have passed.
      return new InboxTitleViewBinding((LinearLayout) rootView, descriptionTextView, imageView,
          myCardView, textsContainer, timeTextView, titleTextView);
    }
    // getResourceName turns the integer id into a package-qualified name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
