/*
 * Binds the tutorial_slide_page_0 layout, which holds three numbered images, each with its own
 * LinearLayout container, plus an images container, a titles container and a background view.
 * inflate builds the root, attaches it only on request, and then runs bind. bind checks nine
 * required children in a fixed order, so a binding exists only when all of them are present. The
 * suffixes 0 to 2 on the fields match the suffixes of the ids they are looked up by.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class TutorialSlidePage0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with background_view satisfies the lookup.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView imageView0;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout imageViewContainer0;

  @NonNull
  public final LinearLayout imageViewContainer1;

  @NonNull
  public final LinearLayout imageViewContainer2;

  @NonNull
  public final ConstraintLayout imagesContainer;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Private; reachable only through bind, after all nine lookups have passed.
   */
  private TutorialSlidePage0Binding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ImageView imageView0, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull LinearLayout imageViewContainer0,
      @NonNull LinearLayout imageViewContainer1, @NonNull LinearLayout imageViewContainer2,
      @NonNull ConstraintLayout imagesContainer, @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.imageView0 = imageView0;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageViewContainer0 = imageViewContainer0;
    this.imageViewContainer1 = imageViewContainer1;
    this.imageViewContainer2 = imageViewContainer2;
    this.imagesContainer = imagesContainer;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSlidePage0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSlidePage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately by addView, and a true
    // flag with a null parent throws there.
    View root = inflater.inflate(R.layout.tutorial_slide_page_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSlidePage0Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background_view;
      // This is the first check, so a layout missing everything reports background_view.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.image_view_0;
      // The three image lookups and the three container lookups below follow the same pattern;
      // each needs an exact-type match for its declared class.
      ImageView imageView0 = ViewBindings.findChildViewById(rootView, id);
      if (imageView0 == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_container_0;
      LinearLayout imageViewContainer0 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer0 == null) {
        break missingId;
      }

      id = R.id.image_view_container_1;
      LinearLayout imageViewContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer1 == null) {
        break missingId;
      }

      id = R.id.image_view_container_2;
      LinearLayout imageViewContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer2 == null) {
        break missingId;
      }

      id = R.id.images_container;
      // images_container is searched for as a child, not taken from the root, even though it
      // shares the root's ConstraintLayout type.
      ConstraintLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type is detected only
      // after all nine children are found.
      return new TutorialSlidePage0Binding((ConstraintLayout) rootView, backgroundView, imageView0,
          imageView1, imageView2, imageViewContainer0, imageViewContainer1, imageViewContainer2,
          imagesContainer, titlesContainer);
    }
    // Example: if image_view_1 and titles_container are both missing, the check order stops at
    // image_view_1, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
