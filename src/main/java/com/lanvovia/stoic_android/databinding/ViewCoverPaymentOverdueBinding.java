/*
 * Gives typed access to a payment-overdue cover layout, whose root is a ConstraintLayout holding a
 * button, an image and a title text. inflate builds the tree and passes the root to bind. bind
 * looks up the three children by id and constructs the binding only when all are present. Unlike
 * the card bindings, it does not expose the root as a separate field.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;

public final class ViewCoverPaymentOverdueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoToFinances;

  @NonNull
  public final ImageView ivHandError;

  @NonNull
  public final TextView overdueTitle;

  /**
   * Arguments come only from bind, after each has passed a null check.
   */
  private ViewCoverPaymentOverdueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoToFinances, @NonNull ImageView ivHandError,
      @NonNull TextView overdueTitle) {
    this.rootView = rootView;
    this.btnGoToFinances = btnGoToFinances;
    this.ivHandError = ivHandError;
    this.overdueTitle = overdueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoverPaymentOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoverPaymentOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.view_cover_payment_overdue, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnGoToFinances, ivHandError and overdueTitle in that order. The first missing one is
   * named in the NullPointerException, as "com.lanvovia.stoic_android:id/<name>".
   */
  @NonNull
  public static ViewCoverPaymentOverdueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnGoToFinances;
      Button btnGoToFinances = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToFinances == null) {
        break missingId;
      }

      id = R.id.ivHandError;
      ImageView ivHandError = ViewBindings.findChildViewById(rootView, id);
      if (ivHandError == null) {
        break missingId;
      }

      id = R.id.overdueTitle;
      TextView overdueTitle = ViewBindings.findChildViewById(rootView, id);
      if (overdueTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new ViewCoverPaymentOverdueBinding((ConstraintLayout) rootView, btnGoToFinances,
          ivHandError, overdueTitle);
    }
    // id holds the id whose lookup returned null, so the exception names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
