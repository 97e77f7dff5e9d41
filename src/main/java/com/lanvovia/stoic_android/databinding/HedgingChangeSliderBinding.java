/*
 * Binds the views of the hedging_change_slider layout to final fields. Either inflate method
 * inflates the layout and passes its root to bind. bind looks up six child views by ID and returns
 * a binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing ID. The root, which must be a ConstraintLayout, is held privately for getRoot and
 * publicly as content.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class HedgingChangeSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout circlesContainer;

  /**
   * Holds the same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout currentViewsContainer;

  @NonNull
  public final ConstraintLayout mainViewsContainer;

  /**
   * The two circles and the line are typed as plain View, so bind checks only that they exist, not
   * their class.
   */
  @NonNull
  public final View sliderCurrentCircle;

  @NonNull
  public final View sliderMainCircle;

  @NonNull
  public final View sliderMainLine;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private HedgingChangeSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout circlesContainer, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout currentViewsContainer,
      @NonNull ConstraintLayout mainViewsContainer, @NonNull View sliderCurrentCircle,
      @NonNull View sliderMainCircle, @NonNull View sliderMainLine) {
    this.rootView = rootView;
    this.circlesContainer = circlesContainer;
    this.content = content;
    this.currentViewsContainer = currentViewsContainer;
    this.mainViewsContainer = mainViewsContainer;
    this.sliderCurrentCircle = sliderCurrentCircle;
    this.sliderMainCircle = sliderMainCircle;
    this.sliderMainLine = sliderMainLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HedgingChangeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HedgingChangeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.hedging_change_slider, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HedgingChangeSliderBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its ID for the error message.
    int id;
    missingId: {
      // circles_container is checked before the root cast below, so a missing circles_container is
      // reported even if the root would also fail the cast.
      id = R.id.circles_container;
      LinearLayout circlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (circlesContainer == null) {
        break missingId;
      }

      // Unlike the lookups, this cast cannot break out of the block; a root of another type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.current_views_container;
      ConstraintLayout currentViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentViewsContainer == null) {
        break missingId;
      }

      id = R.id.main_views_container;
      ConstraintLayout mainViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewsContainer == null) {
        break missingId;
      }

      id = R.id.slider_current_circle;
      View sliderCurrentCircle = ViewBindings.findChildViewById(rootView, id);
      if (sliderCurrentCircle == null) {
        break missingId;
      }

      id = R.id.slider_main_circle;
      View sliderMainCircle = ViewBindings.findChildViewById(rootView, id);
      if (sliderMainCircle == null) {
        break missingId;
      }

      // Last check. Example: with only slider_main_line absent, the first five lookups succeed,
      // the break here fires, and the error names slider_main_line.
      id = R.id.slider_main_line;
      View sliderMainLine = ViewBindings.findChildViewById(rootView, id);
      if (sliderMainLine == null) {
        break missingId;
      }

      return new HedgingChangeSliderBinding((ConstraintLayout) rootView, circlesContainer, content,
          currentViewsContainer, mainViewsContainer, sliderCurrentCircle, sliderMainCircle,
          sliderMainLine);
    }
    // The full resource name, package, type and entry, goes into the message so the missing view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
