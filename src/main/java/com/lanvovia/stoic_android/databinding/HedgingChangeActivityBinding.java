/*
 * Binds the views of the hedging_change_activity layout to typed final fields so callers reach
 * them without separate lookups. Either inflate method inflates the layout and passes its root to
 * bind, or a caller can pass an already inflated root straight to bind. bind looks up eighteen
 * child views by resource ID in a fixed order and builds the instance only when all of them are
 * found. If one is absent, it throws a NullPointerException naming the first absent ID. Once
 * built, every field is final and points into the single view tree that getRoot returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.activities.hedging.slider.HedgingChangeSlider;
import com.lanvovia.stoic_android.ui.views.selectionContainer.SelectionContainer;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class HedgingChangeActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot; it is the same object
   * that content holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the layout root itself, cast rather than looked up, so for every instance built by
   * bind, content == getRoot().
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button defaultHedgingButton;

  @NonNull
  public final TextView hedgingBottomDescription;

  /**
   * Typed as plain View, so only View methods are available here without a further cast.
   */
  @NonNull
  public final View hedgingCover;

  @NonNull
  public final Button hedgingHelperButton;

  @NonNull
  public final LinearLayout hedgingHelperContainer;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final SelectionContainer myHedgeContainer;

  @NonNull
  public final ConstraintLayout myHedgeInternalContainer;

  @NonNull
  public final TextView myHedgeTitle;

  @NonNull
  public final TextView myHedgeValue;

  @NonNull
  public final Button myHedgingButton;

  @NonNull
  public final ConstraintLayout myTopContainer;

  @NonNull
  public final Button nextButton;

  /**
   * Declared as HedgingChangeSlider, so the view with the slider ID must be of that class, or the
   * assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final HedgingChangeSlider slider;

  @NonNull
  public final LinearLayout sliderContainer;

  @NonNull
  public final SelectionContainer stoicHedgeContainer;

  @NonNull
  public final ConstraintLayout stoicTopContainer;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private HedgingChangeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull Button defaultHedgingButton,
      @NonNull TextView hedgingBottomDescription, @NonNull View hedgingCover,
      @NonNull Button hedgingHelperButton, @NonNull LinearLayout hedgingHelperContainer,
      @NonNull Button helpButton, @NonNull SelectionContainer myHedgeContainer,
      @NonNull ConstraintLayout myHedgeInternalContainer, @NonNull TextView myHedgeTitle,
      @NonNull TextView myHedgeValue, @NonNull Button myHedgingButton,
      @NonNull ConstraintLayout myTopContainer, @NonNull Button nextButton,
      @NonNull HedgingChangeSlider slider, @NonNull LinearLayout sliderContainer,
      @NonNull SelectionContainer stoicHedgeContainer,
      @NonNull ConstraintLayout stoicTopContainer, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.content = content;
    this.defaultHedgingButton = defaultHedgingButton;
    this.hedgingBottomDescription = hedgingBottomDescription;
    this.hedgingCover = hedgingCover;
    this.hedgingHelperButton = hedgingHelperButton;
    this.hedgingHelperContainer = hedgingHelperContainer;
    this.helpButton = helpButton;
    this.myHedgeContainer = myHedgeContainer;
    this.myHedgeInternalContainer = myHedgeInternalContainer;
    this.myHedgeTitle = myHedgeTitle;
    this.myHedgeValue = myHedgeValue;
    this.myHedgingButton = myHedgingButton;
    this.myTopContainer = myTopContainer;
    this.nextButton = nextButton;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.stoicHedgeContainer = stoicHedgeContainer;
    this.stoicTopContainer = stoicTopContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HedgingChangeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attach, so the inflated root
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HedgingChangeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching; parent only supplies layout params
    // here, and the real attach happens below through addView.
    View root = inflater.inflate(R.layout.hedging_change_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static HedgingChangeActivityBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its ID for the error message.
    int id;
    // Each successful lookup falls through toward the return at the end of this labeled block, and
    // any break jumps past it to the throw. bind therefore ends either with a complete binding or
    // with an exception.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.defaultHedgingButton;
      // findChildViewById returns null when no view below rootView carries the ID. The assignment
      // to Button also casts, so a view of another type throws ClassCastException rather than
      // breaking out.
      Button defaultHedgingButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultHedgingButton == null) {
        break missingId;
      }

      id = R.id.hedgingBottomDescription;
      TextView hedgingBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (hedgingBottomDescription == null) {
        break missingId;
      }

      // The error message reports the resource ID, which here uses underscores, not the camelCase
      // field name.
      id = R.id.hedging_cover;
      View hedgingCover = ViewBindings.findChildViewById(rootView, id);
      if (hedgingCover == null) {
        break missingId;
      }

      id = R.id.hedging_helper_button;
      Button hedgingHelperButton = ViewBindings.findChildViewById(rootView, id);
      if (hedgingHelperButton == null) {
        break missingId;
      }

      id = R.id.hedging_helper_container;
      LinearLayout hedgingHelperContainer = ViewBindings.findChildViewById(rootView, id);
      if (hedgingHelperContainer == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.my_hedge_container;
      SelectionContainer myHedgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (myHedgeContainer == null) {
        break missingId;
      }

      id = R.id.my_hedge_internal_container;
      ConstraintLayout myHedgeInternalContainer = ViewBindings.findChildViewById(rootView, id);
      if (myHedgeInternalContainer == null) {
        break missingId;
      }

      id = R.id.my_hedge_title;
      TextView myHedgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myHedgeTitle == null) {
        break missingId;
      }

      id = R.id.my_hedge_value;
      TextView myHedgeValue = ViewBindings.findChildViewById(rootView, id);
      if (myHedgeValue == null) {
        break missingId;
      }

      id = R.id.myHedgingButton;
      Button myHedgingButton = ViewBindings.findChildViewById(rootView, id);
      if (myHedgingButton == null) {
        break missingId;
      }

      id = R.id.my_top_container;
      ConstraintLayout myTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (myTopContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Example: if both slider and titleView are absent, the break here fires first, so only the
      // slider ID appears in the error.
      id = R.id.slider;
      HedgingChangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_container;
      LinearLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.stoic_hedge_container;
      SelectionContainer stoicHedgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (stoicHedgeContainer == null) {
        break missingId;
      }

      id = R.id.stoic_top_container;
      ConstraintLayout stoicTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stoicTopContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast again here, but the same cast already succeeded at the top of the block,
      // so it cannot fail at this point.
      return new HedgingChangeActivityBinding((ConstraintLayout) rootView, content,
          defaultHedgingButton, hedgingBottomDescription, hedgingCover, hedgingHelperButton,
          hedgingHelperContainer, helpButton, myHedgeContainer, myHedgeInternalContainer,
          myHedgeTitle, myHedgeValue, myHedgingButton, myTopContainer, nextButton, slider,
          sliderContainer, stoicHedgeContainer, stoicTopContainer, titleView);
    }
    // getResourceName returns the full name, such as com.lanvovia.stoic_android:id/slider, so the
    // message identifies the exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException even though no null was dereferenced, so a caller that wants
    // to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
