/*
 * Gives typed access to the tutorial welcome screen layout: logo and main images, a description,
 * and a next button with its own container and title text. The root ConstraintLayout is reached
 * both through getRoot and through the content field, which bind sets to the same cast root.
 * inflate builds the tree and passes the root to bind. bind checks seven children in a fixed order
 * and throws on the first one that is absent, so a binding exists only when all of them were
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class TutorialWelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the root view in bind, so content and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout mainImageContainer;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout nextButtonContainer;

  /**
   * Looked up separately from nextButton, so the layout must contain both the button and this
   * TextView.
   */
  @NonNull
  public final TextView nextButtonTitle;

  private TutorialWelcomeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView descriptionTextView,
      @NonNull ImageView logoImageView, @NonNull LinearLayout mainImageContainer,
      @NonNull ImageView mainImageView, @NonNull Button nextButton,
      @NonNull ConstraintLayout nextButtonContainer, @NonNull TextView nextButtonTitle) {
    // Every argument comes from bind, which has already checked each child for null.
    this.rootView = rootView;
    this.content = content;
    this.descriptionTextView = descriptionTextView;
    this.logoImageView = logoImageView;
    this.mainImageContainer = mainImageContainer;
    this.mainImageView = mainImageView;
    this.nextButton = nextButton;
    this.nextButtonContainer = nextButtonContainer;
    this.nextButtonTitle = nextButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand in the next step rather than passed here.
    View root = inflater.inflate(R.layout.tutorial_welcome_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialWelcomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast precedes the lookups, so a root of the wrong type throws ClassCastException
      // before any child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.main_image_container;
      LinearLayout mainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainImageContainer == null) {
        break missingId;
      }

      id = R.id.main_image_view;
      ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      // This lookup uses the camelCase id nextButton, while the other ids are snake_case. The
      // layout must declare that exact id.
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_container;
      ConstraintLayout nextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonContainer == null) {
        break missingId;
      }

      id = R.id.next_button_title;
      TextView nextButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view of the expected type.
      return new TutorialWelcomeActivityBinding((ConstraintLayout) rootView, content,
          descriptionTextView, logoImageView, mainImageContainer, mainImageView, nextButton,
          nextButtonContainer, nextButtonTitle);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
