/*
 * Binds the views of the hedging_result_summary_view layout to final fields. The inflate methods
 * inflate that layout and pass the root to bind. bind checks five child views by ID and returns a
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * missing one. Unlike the other bindings here, the root is reachable only through getRoot, with no
 * public alias field.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class HedgingResultSummaryViewBinding implements ViewBinding {
  /**
   * The sole reference to the root ConstraintLayout; no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four text views form old and new title/value pairs, each bound by its own ID.
   */
  @NonNull
  public final TextView newHedgingTitleTextView;

  @NonNull
  public final TextView newHedgingValueTextView;

  @NonNull
  public final TextView oldHedgingTitleTextView;

  @NonNull
  public final TextView oldHedgingValueTextView;

  @NonNull
  public final ImageView resultArrowImageView;

  /**
   * Private, so bind is the only creator and calls this only after all five lookups succeed.
   */
  private HedgingResultSummaryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView newHedgingTitleTextView, @NonNull TextView newHedgingValueTextView,
      @NonNull TextView oldHedgingTitleTextView, @NonNull TextView oldHedgingValueTextView,
      @NonNull ImageView resultArrowImageView) {
    this.rootView = rootView;
    this.newHedgingTitleTextView = newHedgingTitleTextView;
    this.newHedgingValueTextView = newHedgingValueTextView;
    this.oldHedgingTitleTextView = oldHedgingTitleTextView;
    this.oldHedgingValueTextView = oldHedgingValueTextView;
    this.resultArrowImageView = resultArrowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HedgingResultSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HedgingResultSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if given, only supplies layout params before addView
    // below.
    View root = inflater.inflate(R.layout.hedging_result_summary_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HedgingResultSummaryViewBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its ID for the error message.
    int id;
    // Each failed lookup breaks to the throw after this block, so only the first missing ID in
    // this order is reported.
    missingId: {
      id = R.id.new_hedging_title_text_view;
      TextView newHedgingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newHedgingTitleTextView == null) {
        break missingId;
      }

      id = R.id.new_hedging_value_text_view;
      TextView newHedgingValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (newHedgingValueTextView == null) {
        break missingId;
      }

      id = R.id.old_hedging_title_text_view;
      TextView oldHedgingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldHedgingTitleTextView == null) {
        break missingId;
      }

      id = R.id.old_hedging_value_text_view;
      TextView oldHedgingValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldHedgingValueTextView == null) {
        break missingId;
      }

      // Checked last. Example: if only result_arrow_image_view is absent, the four text views are
      // found, then the break here fires and the error names this ID.
      id = R.id.result_arrow_image_view;
      ImageView resultArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultArrowImageView == null) {
        break missingId;
      }

      // This cast is the only type check on the root; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new HedgingResultSummaryViewBinding((ConstraintLayout) rootView, newHedgingTitleTextView,
          newHedgingValueTextView, oldHedgingTitleTextView, oldHedgingValueTextView,
          resultArrowImageView);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
