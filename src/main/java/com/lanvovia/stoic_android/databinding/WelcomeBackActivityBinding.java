/*
 * Holds the typed views of the welcome-back screen layout: a constraint layout root plus an email
 * field, a next button and a TitleView. Both inflate methods end in bind, which looks up the three
 * children by ID and throws, naming the first one not found. An instance therefore exists only
 * with all fields set.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class WelcomeBackActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TitleView titleView;

  private WelcomeBackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EditText emailTextField,
      @NonNull Button nextButton, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.emailTextField = emailTextField;
    this.nextButton = nextButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters only, and the view is added separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_back_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBackActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order email field, next button, title view; the first null breaks out
    // with id still holding that view's ID, so later views are not checked.
    missingId: {
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.emailTextField;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WelcomeBackActivityBinding((ConstraintLayout) rootView, content, emailTextField,
          nextButton, titleView);
    }
    // Converts the ID left by the break into its resource name, for example the one for
    // next_button if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
