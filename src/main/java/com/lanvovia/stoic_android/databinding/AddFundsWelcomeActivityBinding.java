/*
 * Exposes the add_funds_welcome_activity layout's card carousel, navigation bar, next button and
 * title as typed fields alongside its root. inflate builds the view tree and passes the root to
 * bind. bind resolves the four children by id in order and throws with the name of the first id it
 * cannot find. content is the root itself, so it and getRoot return one object.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardsCarouselView;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class AddFundsWelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardsCarouselView cardsCarouselView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TitleView titleView;

  private AddFundsWelcomeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardsCarouselView cardsCarouselView, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout navigationBar, @NonNull Button nextButton,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.cardsCarouselView = cardsCarouselView;
    this.content = content;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFundsWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are discarded and the caller must attach the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFundsWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_funds_welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFundsWelcomeActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so a null result breaks out with the missing view's id still
    // in place. The order here is also the order in which failures are detected.
    missingId: {
      id = R.id.cards_carousel_view;
      CardsCarouselView cardsCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (cardsCarouselView == null) {
        break missingId;
      }

      // The root is taken as content without a lookup. A wrong root type throws ClassCastException
      // here, after the carousel was found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AddFundsWelcomeActivityBinding((ConstraintLayout) rootView, cardsCarouselView,
          content, navigationBar, nextButton, titleView);
    }
    // Runs only after a break and reports the missing view by its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
