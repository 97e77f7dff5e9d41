/*
 * Gives typed access to the tutorial slides screen layout: a ViewPager, a next button, a
 * PageControl and the LinearLayout that holds it. The root ConstraintLayout is exposed twice, as
 * getRoot and as the content field. Both refer to the same object because bind assigns the cast
 * root to content. inflate builds the tree and passes the root to bind, which checks the four
 * children in order before constructing the binding.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.pageControl.PageControl;

public final class TutorialSlidesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a separate child, so content and getRoot() return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  /**
   * If the view with this id is not a PageControl, the assignment in bind throws
   * ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final PageControl pageControl;

  @NonNull
  public final LinearLayout pageControlContainer;

  @NonNull
  public final ViewPager viewPager;

  private TutorialSlidesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull PageControl pageControl, @NonNull LinearLayout pageControlContainer,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.pageControl = pageControl;
    this.pageControlContainer = pageControlContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSlidesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSlidesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_slides_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSlidesActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Lookups run next_button, page_control, page_control_container, view_pager. For example, if
      // only view_pager is missing, the first three succeed and the message names view_pager.
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_control;
      PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
      if (pageControl == null) {
        break missingId;
      }

      id = R.id.page_control_container;
      LinearLayout pageControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageControlContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TutorialSlidesActivityBinding((ConstraintLayout) rootView, content, nextButton,
          pageControl, pageControlContainer, viewPager);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into its
    // "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
