/*
 * Gives typed access to the views of the add_funds_currencies_list_activity layout: a search field
 * with a clear button, a recycler list, a progress bar, a title, a navigation bar and a separator.
 * The inflate overloads build the layout and pass its root to bind. bind resolves each required
 * child by id and, if one is absent, throws with that id's name. content is not looked up as a
 * child but is the root itself, so content and getRoot refer to the same layout object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class AddFundsCurrenciesListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  /**
   * Same object as rootView. It comes from the root cast in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final OnboardingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final View separator;

  @NonNull
  public final TitleView titleView;

  private AddFundsCurrenciesListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearButton, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout navigationBar, @NonNull OnboardingProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchField, @NonNull View separator,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.content = content;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.separator = separator;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFundsCurrenciesListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are dropped and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFundsCurrenciesListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.add_funds_currencies_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFundsCurrenciesListActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run top to bottom, with id set before each one, so a break leaves id naming the
    // first missing view. clear_button is checked before the root is cast.
    missingId: {
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The root view itself serves as content, with no lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the navigation bar is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AddFundsCurrenciesListActivityBinding((ConstraintLayout) rootView, clearButton,
          content, navigationBar, progressBar, recyclerView, searchField, separator, titleView);
    }
    // Reached only through a break. The numeric id becomes its package:type/entry name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
