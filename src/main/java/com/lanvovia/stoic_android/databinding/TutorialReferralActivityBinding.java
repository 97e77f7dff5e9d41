/*
 * Binds the tutorial_referral_activity layout to an image, a next button and a custom TitleView,
 * plus a content field that is the root view itself. Either inflate overload creates the root,
 * optionally adds it to the parent, and passes it to bind. bind checks the three children in order
 * and throws, naming the first id that is missing.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class TutorialReferralActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TitleView titleView;

  /**
   * Called only from bind, once all three lookups have succeeded, so no field is ever null.
   */
  private TutorialReferralActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imageView, @NonNull Button nextButton,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialReferralActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialReferralActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps one root object flowing into bind.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tutorial_referral_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialReferralActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      // The view under titleView must be an instance of the app's TitleView class, or the generic
      // lookup's cast throws.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TutorialReferralActivityBinding((ConstraintLayout) rootView, content, imageView,
          nextButton, titleView);
    }
    // Example: a layout with image_view and nextButton but no titleView exits the block with id
    // equal to R.id.titleView and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
