/*
 * Binds the banner layout: a title, a description, and a close area made of a button, a container
 * and a titled inner container, all held in public final fields. Callers either inflate the layout
 * through inflate or pass an existing root to bind. Every path goes through bind, which resolves
 * each child id in turn and throws NullPointerException naming the first one absent, so a returned
 * binding never holds a null view.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root cast, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clBannerRoot;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout closeContainer;

  @NonNull
  public final TextView closeTitle;

  @NonNull
  public final LinearLayout closeTitleContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private BannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBannerRoot, @NonNull Button closeButton,
      @NonNull ConstraintLayout closeContainer, @NonNull TextView closeTitle,
      @NonNull LinearLayout closeTitleContainer, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clBannerRoot = clBannerRoot;
    this.closeButton = closeButton;
    this.closeContainer = closeContainer;
    this.closeTitle = closeTitle;
    this.closeTitleContainer = closeTitleContainer;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are not turned into layout
    // parameters, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner, parent, false);
    // Attaching happens after inflation, so the returned binding still wraps the layout's root,
    // not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before id is ever assigned.
      ConstraintLayout clBannerRoot = (ConstraintLayout) rootView;

      id = R.id.close_button;
      // findChildViewById searches the root's descendants but not the root itself, so an id placed
      // on the root would count as missing.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_container;
      ConstraintLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.closeTitle;
      TextView closeTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeTitle == null) {
        break missingId;
      }

      id = R.id.close_title_container;
      LinearLayout closeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeTitleContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BannerBinding((ConstraintLayout) rootView, clBannerRoot, closeButton,
          closeContainer, closeTitle, closeTitleContainer, description, title);
    }
    // getResourceName turns the saved numeric id back into its package:type/entry name, so a
    // failed button lookup yields a message ending in id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
