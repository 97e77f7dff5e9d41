/*
 * Binds the views of the hedging_result_activity layout to final fields. The inflate methods
 * inflate that layout and pass the root to bind. bind checks five child views by ID and builds the
 * binding only if all exist. Otherwise it throws a NullPointerException naming the first missing
 * ID. The root must be a ConstraintLayout and is exposed both through getRoot and as content.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.activities.hedging.result_summary.HedgingResultSummaryView;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class HedgingResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  /**
   * The layout must declare a HedgingResultSummaryView for this ID, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final HedgingResultSummaryView resultSummaryView;

  @NonNull
  public final ImageView successMarkImageView;

  @NonNull
  public final LinearLayout successMarkImageViewContainer;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so bind is the sole creator and every field it passes is non-null.
   */
  private HedgingResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull HedgingResultSummaryView resultSummaryView, @NonNull ImageView successMarkImageView,
      @NonNull LinearLayout successMarkImageViewContainer, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.resultSummaryView = resultSummaryView;
    this.successMarkImageView = successMarkImageView;
    this.successMarkImageViewContainer = successMarkImageViewContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HedgingResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HedgingResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any attaching happens in the next step through addView.
    View root = inflater.inflate(R.layout.hedging_result_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HedgingResultActivityBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its ID for the error message.
    int id;
    // Any break skips the return and goes to the throw after this labeled block.
    missingId: {
      // Cast first, so a non-ConstraintLayout root throws ClassCastException before any ID is
      // checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.result_summary_view;
      HedgingResultSummaryView resultSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (resultSummaryView == null) {
        break missingId;
      }

      // Example: if both success_mark_image_view and its container are missing, this check fails
      // first, so only the image view's ID is reported.
      id = R.id.success_mark_image_view;
      ImageView successMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (successMarkImageView == null) {
        break missingId;
      }

      id = R.id.success_mark_image_view_container;
      LinearLayout successMarkImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (successMarkImageViewContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast again, but that cast already succeeded above, so it cannot fail here.
      return new HedgingResultActivityBinding((ConstraintLayout) rootView, content, nextButton,
          resultSummaryView, successMarkImageView, successMarkImageViewContainer, titleView);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
