/*
 * Gives typed access to the tutorial slide page-two layout, whose root is a ConstraintLayout,
 * through eight final child view references. inflate turns the layout resource into a view tree
 * and passes its root to bind. bind looks up each child by id and then calls the private
 * constructor. bind can also be called on its own for a tree that was inflated elsewhere. All
 * references are set once at construction, so an instance stays tied to the single tree it was
 * built from.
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

public final class TutorialSlidePage2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout centerImageViewContainer;

  @NonNull
  public final ImageView imageView0;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout imageViewContainer0;

  @NonNull
  public final LinearLayout imageViewContainer1;

  @NonNull
  public final ConstraintLayout imagesContainer;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Private: instances come only from bind, either directly or through inflate, and bind passes
   * each argument only after a null check.
   */
  private TutorialSlidePage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ConstraintLayout centerImageViewContainer,
      @NonNull ImageView imageView0, @NonNull ImageView imageView1,
      @NonNull LinearLayout imageViewContainer0, @NonNull LinearLayout imageViewContainer1,
      @NonNull ConstraintLayout imagesContainer, @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.centerImageViewContainer = centerImageViewContainer;
    this.imageView0 = imageView0;
    this.imageView1 = imageView1;
    this.imageViewContainer0 = imageViewContainer0;
    this.imageViewContainer1 = imageViewContainer1;
    this.imagesContainer = imagesContainer;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSlidePage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSlidePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from that parent, while the adding is left to the next step.
    View root = inflater.inflate(R.layout.tutorial_slide_page_2, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in a fixed order and stops at the first one that is missing. For
   * example, if background_view is absent, the message is "Missing required view with ID:
   * com.lanvovia.stoic_android:id/background_view".
   */
  @NonNull
  public static TutorialSlidePage2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.center_image_view_container;
      ConstraintLayout centerImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerImageViewContainer == null) {
        break missingId;
      }

      id = R.id.image_view_0;
      ImageView imageView0 = ViewBindings.findChildViewById(rootView, id);
      if (imageView0 == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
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

      id = R.id.images_container;
      ConstraintLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new TutorialSlidePage2Binding((ConstraintLayout) rootView, backgroundView,
          centerImageViewContainer, imageView0, imageView1, imageViewContainer0,
          imageViewContainer1, imagesContainer, titlesContainer);
    }
    // At this point id still holds the value assigned just before the lookup that failed. That is
    // why the message names exactly that child and none of the ones checked before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
