/*
 * Inflates or binds the profile_button layout and exposes its action button, icon views,
 * background image, spacer and title as typed fields. inflate builds the tree and hands it to
 * bind, which looks up each child ID in turn. It builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first missing ID. The content field is not looked up:
 * it is the root ConstraintLayout itself, so content and getRoot() return the same object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class ProfileButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconBackground;

  @NonNull
  public final ConstraintLayout iconTopContainer;

  @NonNull
  public final ImageView profileButtonBackground;

  /**
   * Typed as plain View, so a view of any class with the spacer ID satisfies the lookup.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView title;

  private ProfileButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout content, @NonNull ImageView icon, @NonNull CardView iconBackground,
      @NonNull ConstraintLayout iconTopContainer, @NonNull ImageView profileButtonBackground,
      @NonNull View spacer, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconTopContainer = iconTopContainer;
    this.profileButtonBackground = profileButtonBackground;
    this.spacer = spacer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; addView below does the attaching, so a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.profile_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // ID checks follow field-name order, starting with action_button; for a layout missing both
      // icon and title, the exception names icon.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of another type fails with
      // ClassCastException even when icon or title is also missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      CardView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_top_container;
      ConstraintLayout iconTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconTopContainer == null) {
        break missingId;
      }

      id = R.id.profile_button_background;
      ImageView profileButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonBackground == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileButtonBinding((ConstraintLayout) rootView, actionButton, content, icon,
          iconBackground, iconTopContainer, profileButtonBackground, spacer, title);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.lanvovia.stoic_android:id/spacer" when spacer is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
