/*
 * Binds one currency_cell row: its root ConstraintLayout plus two TextViews, two plain Views and a
 * LinearLayout. The inflate overloads create the row, optionally add it to a parent, and pass it
 * to bind. bind looks up each child id in field order and throws on the first one it cannot find.
 * The mainContainer field is the root itself, so it and getRoot() return the same object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class CurrencyCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assetTextView;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Typed as plain View, so any view class can carry this id in the layout without breaking the
   * lookup. The same holds for separator.
   */
  @NonNull
  public final View selectionContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tickerTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  private CurrencyCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView assetTextView,
      @NonNull ConstraintLayout mainContainer, @NonNull View selectionContainer,
      @NonNull View separator, @NonNull TextView tickerTextView,
      @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.assetTextView = assetTextView;
    this.mainContainer = mainContainer;
    this.selectionContainer = selectionContainer;
    this.separator = separator;
    this.tickerTextView = tickerTextView;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a container is passed as parent with attachToParent false, the cell gets that parent's
    // LayoutParams but is left for the caller to add.
    View root = inflater.inflate(R.layout.currency_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the root cast, so a missing asset_text_view is reported even when the
      // root has the wrong type.
      id = R.id.asset_text_view;
      TextView assetTextView = ViewBindings.findChildViewById(rootView, id);
      if (assetTextView == null) {
        break missingId;
      }

      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.selection_container;
      View selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ticker_text_view;
      TextView tickerTextView = ViewBindings.findChildViewById(rootView, id);
      if (tickerTextView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      return new CurrencyCellBinding((ConstraintLayout) rootView, assetTextView, mainContainer,
          selectionContainer, separator, tickerTextView, titlesContainer);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
