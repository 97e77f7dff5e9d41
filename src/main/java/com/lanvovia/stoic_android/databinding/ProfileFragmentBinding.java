/*
 * Inflates or binds the profile_fragment layout and gives typed access to its swipe-refresh
 * container, scroll view, button stack containers, user info text views and edit button. Both
 * inflate overloads inflate the layout and delegate to bind. bind resolves twelve child IDs in
 * field-name order and builds the binding only if all of them resolve; otherwise it throws with
 * the first missing ID. mainContainer is the root ConstraintLayout itself rather than a child
 * found by ID, so it and getRoot() refer to the same view, and the private constructor means
 * instances come only from bind.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Read through getRoot, whose return type narrows ViewBinding's View to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsBottomStackContainer;

  @NonNull
  public final ConstraintLayout buttonsTopContainer;

  @NonNull
  public final LinearLayout buttonsTopStackContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView controlImage;

  @NonNull
  public final Button editProfileButton;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Found by ID among the root's descendants, so it is not the root; getRoot returns the
   * ConstraintLayout above it.
   */
  @NonNull
  public final SwipeRefreshLayout profileSwipeContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView settingsTitleTextView;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final TextView userInfoTextView;

  @NonNull
  public final TextView userNamesTextView;

  /**
   * Only bind calls this, passing views it has already null-checked; parameters are positional, so
   * two of the same type, such as the TextViews, could be swapped without a compile error.
   */
  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsBottomStackContainer,
      @NonNull ConstraintLayout buttonsTopContainer,
      @NonNull LinearLayout buttonsTopStackContainer, @NonNull LinearLayout contentContainer,
      @NonNull ImageView controlImage, @NonNull Button editProfileButton,
      @NonNull ConstraintLayout mainContainer,
      @NonNull SwipeRefreshLayout profileSwipeContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView settingsTitleTextView, @NonNull ConstraintLayout userInfoContainer,
      @NonNull TextView userInfoTextView, @NonNull TextView userNamesTextView) {
    this.rootView = rootView;
    this.buttonsBottomStackContainer = buttonsBottomStackContainer;
    this.buttonsTopContainer = buttonsTopContainer;
    this.buttonsTopStackContainer = buttonsTopStackContainer;
    this.contentContainer = contentContainer;
    this.controlImage = controlImage;
    this.editProfileButton = editProfileButton;
    this.mainContainer = mainContainer;
    this.profileSwipeContainer = profileSwipeContainer;
    this.scrollView = scrollView;
    this.settingsTitleTextView = settingsTitleTextView;
    this.userInfoContainer = userInfoContainer;
    this.userInfoTextView = userInfoTextView;
    this.userNamesTextView = userNamesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container shapes the root's layout params and nothing is attached;
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets parent shape the root's layout params without adding
    // the view; addView below does the attaching, and attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // IDs mix naming styles, such as buttonsBottomStackContainer beside buttons_top_container,
      // while every field is camelCase; checks follow field-name order.
      id = R.id.buttonsBottomStackContainer;
      LinearLayout buttonsBottomStackContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBottomStackContainer == null) {
        break missingId;
      }

      id = R.id.buttons_top_container;
      ConstraintLayout buttonsTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopContainer == null) {
        break missingId;
      }

      id = R.id.buttonsTopStackContainer;
      LinearLayout buttonsTopStackContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopStackContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.controlImage;
      // Each lookup's result is cast to the declared type when it is assigned, so a view with this
      // ID but an unrelated class throws ClassCastException instead of the missing-view error.
      ImageView controlImage = ViewBindings.findChildViewById(rootView, id);
      if (controlImage == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      Button editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      // No lookup or null check here because this is the root being bound; the cast still throws
      // ClassCastException if the root is not a ConstraintLayout, and that happens before the
      // profileSwipeContainer lookup.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.profileSwipeContainer;
      SwipeRefreshLayout profileSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSwipeContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsTitleTextView;
      TextView settingsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      ConstraintLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_info_text_view;
      TextView userInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTextView == null) {
        break missingId;
      }

      id = R.id.user_names_text_view;
      TextView userNamesTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNamesTextView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so the constructor never receives a null view.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, buttonsBottomStackContainer,
          buttonsTopContainer, buttonsTopStackContainer, contentContainer, controlImage,
          editProfileButton, mainContainer, profileSwipeContainer, scrollView, settingsTitleTextView,
          userInfoContainer, userInfoTextView, userNamesTextView);
    }
    // id holds the last value assigned before the break, which is the first missing view. A layout
    // without scroll_view gives "Missing required view with ID:
    // com.lanvovia.stoic_android:id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
