/*
 * Binds the onboarding_progress_bar layout, which requires one LinearLayout descendant with id
 * bars_container under a ConstraintLayout root. Both inflate overloads route into bind, which
 * looks that child up. It either wraps both views or throws NullPointerException carrying the
 * resource name of bars_container.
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

import com.lanvovia.stoic_android.R;

public final class OnboardingProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barsContainer;

  private OnboardingProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barsContainer) {
    this.rootView = rootView;
    this.barsContainer = barsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root itself; with true it would return the parent,
    // and bind would search from there.
    View root = inflater.inflate(R.layout.onboarding_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingProgressBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With a single lookup, the label still gives the same exit path: a null result breaks out
    // while id holds bars_container.
    missingId: {
      id = R.id.bars_container;
      LinearLayout barsContainer = ViewBindings.findChildViewById(rootView, id);
      if (barsContainer == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds. A tree missing bars_container therefore
      // reports that id even if its root is not a ConstraintLayout.
      return new OnboardingProgressBarBinding((ConstraintLayout) rootView, barsContainer);
    }
    // Only reachable through the break, so id is always bars_container here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
