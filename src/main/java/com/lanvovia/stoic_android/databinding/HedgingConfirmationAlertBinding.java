/*
 * Binds the views of the hedging_confirmation_alert layout to final fields. The inflate methods
 * inflate that layout and hand the root to bind. bind looks up nine child views by ID in a fixed
 * order and builds the binding only when every one is found. The first absent ID ends it with a
 * NullPointerException naming that ID. The root ConstraintLayout is kept privately for getRoot and
 * is also exposed as clHedgingSaveAlertRoot.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.activities.hedging.result_summary.HedgingResultSummaryView;

public final class HedgingConfirmationAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final CardView alertMainContainer;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancelButton;

  /**
   * Same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout clHedgingSaveAlertRoot;

  @NonNull
  public final Button confirmButton;

  /**
   * Must be a HedgingResultSummaryView in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final HedgingResultSummaryView resultSummaryView;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView warningTextView;

  /**
   * Private, so bind is the sole creator, and it calls this only with all nine looked-up views
   * non-null.
   */
  private HedgingConfirmationAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertContainer, @NonNull CardView alertMainContainer,
      @NonNull View background, @NonNull LinearLayout buttonsContainer,
      @NonNull Button cancelButton, @NonNull ConstraintLayout clHedgingSaveAlertRoot,
      @NonNull Button confirmButton, @NonNull HedgingResultSummaryView resultSummaryView,
      @NonNull View spacer, @NonNull TextView warningTextView) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.alertMainContainer = alertMainContainer;
    this.background = background;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.clHedgingSaveAlertRoot = clHedgingSaveAlertRoot;
    this.confirmButton = confirmButton;
    this.resultSummaryView = resultSummaryView;
    this.spacer = spacer;
    this.warningTextView = warningTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HedgingConfirmationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HedgingConfirmationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, when given, only shapes the layout params until
    // addView below.
    View root = inflater.inflate(R.layout.hedging_confirmation_alert, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static HedgingConfirmationAlertBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its ID for the error message.
    int id;
    // Every successful check falls through toward the return; any break skips to the throw after
    // the block.
    missingId: {
      id = R.id.alert_container;
      LinearLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alert_main_container;
      CardView alertMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertMainContainer == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that holds the first five views but is not a
      // ConstraintLayout throws ClassCastException here instead of reporting a missing ID.
      ConstraintLayout clHedgingSaveAlertRoot = (ConstraintLayout) rootView;

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // HedgingResultActivityBinding looks up the same result_summary_view ID with the same type.
      id = R.id.result_summary_view;
      HedgingResultSummaryView resultSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (resultSummaryView == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.warning_text_view;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      // rootView is cast a second time, matching the earlier cast, so this cannot fail once
      // reached.
      return new HedgingConfirmationAlertBinding((ConstraintLayout) rootView, alertContainer,
          alertMainContainer, background, buttonsContainer, cancelButton, clHedgingSaveAlertRoot,
          confirmButton, resultSummaryView, spacer, warningTextView);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
