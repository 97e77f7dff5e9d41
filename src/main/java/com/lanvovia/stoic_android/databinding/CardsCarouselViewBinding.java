/*
 * Binds the carousel layout, which pairs a ViewPager with a PageControl inside its own container,
 * and gives callers direct typed references to both. Every entry point ends in bind. bind takes
 * the root as the content field, then resolves page_control, page_control_container and view_pager
 * in that order, and throws NullPointerException naming the first id not found.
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
import androidx.viewpager.widget.ViewPager;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.pageControl.PageControl;

public final class CardsCarouselViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final PageControl pageControl;

  @NonNull
  public final LinearLayout pageControlContainer;

  @NonNull
  public final ViewPager viewPager;

  private CardsCarouselViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull PageControl pageControl,
      @NonNull LinearLayout pageControlContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.content = content;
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
  public static CardsCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent. Inflating detached and
    // adding afterwards keeps bind working on the carousel's own root.
    View root = inflater.inflate(R.layout.cards_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsCarouselViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.page_control;
      // The generic lookup returns whatever view carries the id, cast to the field type. A view of
      // another type under this id throws ClassCastException, not the missing-view error.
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

      return new CardsCarouselViewBinding((ConstraintLayout) rootView, content, pageControl,
          pageControlContainer, viewPager);
    }
    // Reached only by a break, so id is always assigned here; the name comes from resources to
    // make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
