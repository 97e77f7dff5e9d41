/*
 * Binds the title_view layout to a back button, a support button, and title and description text
 * views under a ConstraintLayout root. inflate produces the root, attaches it only when asked, and
 * then delegates to bind. bind looks up four required children in a fixed order and throws on the
 * first miss, so a binding either has every view or is never created.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final ImageButton supportButton;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private TitleViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView descriptionTextview, @NonNull ImageButton supportButton,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTextview = descriptionTextview;
    this.supportButton = supportButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to size the root's layout params; the explicit addView below
    // is the only attach step. Passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById is generic, so the declared type sets the cast: a view with this id that
      // is not an ImageView throws ClassCastException on assignment.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.supportButton;
      // Unlike backButton, this one must be an ImageButton, so the two buttons are not
      // interchangeable in the layout.
      ImageButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new TitleViewBinding((ConstraintLayout) rootView, backButton, descriptionTextview,
          supportButton, titleTextview);
    }
    // Example: if supportButton is missing, id holds R.id.supportButton, and that full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
