/*
 * Holds references to the add_funds_result_activity layout's next button, ticker description text
 * and title, plus its root. inflate creates the layout and calls bind, which finds the three
 * children by id and throws with the resource name of any that is missing. The root is reused as
 * content rather than looked up.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class AddFundsResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView tickerDescriptionTextView;

  @NonNull
  public final TitleView titleView;

  private AddFundsResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button nextButton,
      @NonNull TextView tickerDescriptionTextView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.tickerDescriptionTextView = tickerDescriptionTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFundsResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and drops the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFundsResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params at this step. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_funds_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFundsResultActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked. id needs no value yet, because only the
      // lookups below can break to the error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ticker_description_text_view;
      TextView tickerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (tickerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AddFundsResultActivityBinding((ConstraintLayout) rootView, content, nextButton,
          tickerDescriptionTextView, titleView);
    }
    // Turns the stored id into its package:type/entry name, so the message names the missing view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
