/*
 * Inflates or binds referral_activity and exposes typed references to its carousel, title view,
 * swipe and scroll containers, discount, rate and invites blocks, and share button. The inflate
 * overloads build the tree and pass it to bind. bind resolves each child ID in field-name order
 * and returns a binding only when all of them resolve; otherwise it throws with the first missing
 * ID. content is the root ConstraintLayout itself, assigned without a lookup, so it and getRoot()
 * are the same object. CardsCarouselView and TitleView are app view classes, found the same way as
 * platform widgets.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardsCarouselView;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class ReferralActivityBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, narrowing ViewBinding's View return so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's CardsCarouselView, so bind succeeds only if the view with this ID is that
   * class or a subclass; any other class throws ClassCastException when it is assigned.
   */
  @NonNull
  public final CardsCarouselView cardsCarouselView;

  @NonNull
  public final ConstraintLayout centerBlock;

  /**
   * Same instance as rootView, set in bind from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout discountContainer;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ConstraintLayout feeContainer;

  @NonNull
  public final ConstraintLayout invitesBlock;

  @NonNull
  public final LinearLayout invitesPeopleContainer;

  @NonNull
  public final TextView invitesTextView;

  @NonNull
  public final TextView rateInitialValue;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final TextView rateValue;

  @NonNull
  public final ConstraintLayout referralBlock;

  @NonNull
  public final ImageView referralInfoBackground;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ConstraintLayout shareButtonContainer;

  @NonNull
  public final TextView shareButtonTitle;

  /**
   * Found by ID among the root's descendants, so it is not the root; getRoot returns the
   * ConstraintLayout above it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TitleView titleView;

  /**
   * Private so that only bind builds instances, and only with every view already null-checked;
   * parameters are positional, so swapping two of the same type, such as the many TextViews,
   * compiles but binds the wrong views.
   */
  private ReferralActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardsCarouselView cardsCarouselView, @NonNull ConstraintLayout centerBlock,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout contentContainer,
      @NonNull ConstraintLayout discountContainer, @NonNull TextView discountTitle,
      @NonNull TextView discountValue, @NonNull ConstraintLayout feeContainer,
      @NonNull ConstraintLayout invitesBlock, @NonNull LinearLayout invitesPeopleContainer,
      @NonNull TextView invitesTextView, @NonNull TextView rateInitialValue,
      @NonNull TextView rateTitle, @NonNull TextView rateValue,
      @NonNull ConstraintLayout referralBlock, @NonNull ImageView referralInfoBackground,
      @NonNull NestedScrollView scrollView, @NonNull Button shareButton,
      @NonNull ConstraintLayout shareButtonContainer, @NonNull TextView shareButtonTitle,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.cardsCarouselView = cardsCarouselView;
    this.centerBlock = centerBlock;
    this.content = content;
    this.contentContainer = contentContainer;
    this.discountContainer = discountContainer;
    this.discountTitle = discountTitle;
    this.discountValue = discountValue;
    this.feeContainer = feeContainer;
    this.invitesBlock = invitesBlock;
    this.invitesPeopleContainer = invitesPeopleContainer;
    this.invitesTextView = invitesTextView;
    this.rateInitialValue = rateInitialValue;
    this.rateTitle = rateTitle;
    this.rateValue = rateValue;
    this.referralBlock = referralBlock;
    this.referralInfoBackground = referralInfoBackground;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
    this.shareButtonTitle = shareButtonTitle;
    this.swipeContainer = swipeContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no container shapes the root's layout params; the
    // caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets parent supply layout params and leaves attaching to
    // addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.referral_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.cards_carousel_view;
      CardsCarouselView cardsCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (cardsCarouselView == null) {
        break missingId;
      }

      id = R.id.center_block;
      ConstraintLayout centerBlock = ViewBindings.findChildViewById(rootView, id);
      if (centerBlock == null) {
        break missingId;
      }

      // No lookup here, because the root is the content view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout, and it runs after the carousel and center_block
      // checks, so a missing carousel is reported first.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      ConstraintLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.fee_container;
      ConstraintLayout feeContainer = ViewBindings.findChildViewById(rootView, id);
      if (feeContainer == null) {
        break missingId;
      }

      id = R.id.invites_block;
      ConstraintLayout invitesBlock = ViewBindings.findChildViewById(rootView, id);
      if (invitesBlock == null) {
        break missingId;
      }

      id = R.id.invites_people_container;
      LinearLayout invitesPeopleContainer = ViewBindings.findChildViewById(rootView, id);
      if (invitesPeopleContainer == null) {
        break missingId;
      }

      id = R.id.invites_text_view;
      TextView invitesTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitesTextView == null) {
        break missingId;
      }

      id = R.id.rate_initial_value;
      TextView rateInitialValue = ViewBindings.findChildViewById(rootView, id);
      if (rateInitialValue == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_value;
      TextView rateValue = ViewBindings.findChildViewById(rootView, id);
      if (rateValue == null) {
        break missingId;
      }

      id = R.id.referral_block;
      ConstraintLayout referralBlock = ViewBindings.findChildViewById(rootView, id);
      if (referralBlock == null) {
        break missingId;
      }

      // IDs mix camelCase and snake_case, for example referralInfoBackground beside
      // referral_block, while every field is camelCase; the R.id name must match the layout's ID
      // exactly.
      id = R.id.referralInfoBackground;
      ImageView referralInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (referralInfoBackground == null) {
        break missingId;
      }

      // The lookup is limited to views under rootView, so a scroll_view ID used in another layout,
      // such as the profile fragment, is not matched here.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Typed as Button; a view with this ID of another class throws ClassCastException at this
      // assignment instead of producing the missing-view message.
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_button_container;
      ConstraintLayout shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      id = R.id.share_button_title;
      TextView shareButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonTitle == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor below means every lookup returned a
      // view.
      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ReferralActivityBinding((ConstraintLayout) rootView, cardsCarouselView,
          centerBlock, content, contentContainer, discountContainer, discountTitle, discountValue,
          feeContainer, invitesBlock, invitesPeopleContainer, invitesTextView, rateInitialValue,
          rateTitle, rateValue, referralBlock, referralInfoBackground, scrollView, shareButton,
          shareButtonContainer, shareButtonTitle, swipeContainer, titleView);
    }
    // The error names only the first missing ID. Example: "Missing required view with ID:
    // com.lanvovia.stoic_android:id/rate_value"; views checked after it are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
