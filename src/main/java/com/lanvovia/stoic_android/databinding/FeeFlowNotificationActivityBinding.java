/*
 * Binds the fee_flow_notification_activity layout into typed references to its root, navigation
 * bar, notifications icon, progress bar, title view and two push buttons. The inflate overloads
 * create the layout and pass its root to bind. bind checks each required child in order and throws
 * an exception naming the first one that is absent.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class FeeFlowNotificationActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final OnboardingProgressBar progressBar;

  @NonNull
  public final Button pushOffButton;

  @NonNull
  public final Button pushOnButton;

  @NonNull
  public final TitleView titleView;

  private FeeFlowNotificationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView notificationsIcon, @NonNull OnboardingProgressBar progressBar,
      @NonNull Button pushOffButton, @NonNull Button pushOnButton, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.navigationBar = navigationBar;
    this.notificationsIcon = notificationsIcon;
    this.progressBar = progressBar;
    this.pushOffButton = pushOffButton;
    this.pushOnButton = pushOnButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeFlowNotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeFlowNotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so the binding's root is the inflated view.
    // attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.fee_flow_notification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeFlowNotificationActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Here the root cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup runs.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.push_off_button;
      Button pushOffButton = ViewBindings.findChildViewById(rootView, id);
      if (pushOffButton == null) {
        break missingId;
      }

      id = R.id.push_on_button;
      Button pushOnButton = ViewBindings.findChildViewById(rootView, id);
      if (pushOnButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FeeFlowNotificationActivityBinding((ConstraintLayout) rootView, content,
          navigationBar, notificationsIcon, progressBar, pushOffButton, pushOnButton, titleView);
    }
    // Only reached after a break, with id still holding the failed lookup. Example: with
    // push_on_button missing, the four earlier lookups succeed and the message ends in
    // id/push_on_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
