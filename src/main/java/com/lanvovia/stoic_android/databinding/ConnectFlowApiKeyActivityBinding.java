/*
 * Wraps the inflated connect_flow_api_key_activity layout so callers reach each of its views
 * through a typed public field instead of repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind, or a caller passes an existing tree straight to bind. bind
 * resolves every required child by id, and the private constructor only stores what bind found.
 * The root must be a ConstraintLayout, and a layout missing any looked-up id makes bind throw
 * rather than return a partly filled object. The held views belong to the tree returned by
 * getRoot, so the object only makes sense while that tree is in use.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardsCarouselView;
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar;
import com.lanvovia.stoic_android.ui.views.titleView.TitleView;

public final class ConnectFlowApiKeyActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same ConstraintLayout for
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button apiKeyHelpButton;

  @NonNull
  public final CardsCarouselView cardsCarouselView;

  /**
   * Refers to the same object as the root view, because bind casts the root itself instead of
   * looking up a child for this field.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout ipAddressBaseContainer;

  @NonNull
  public final ImageButton ipAddressCopyButton;

  @NonNull
  public final Button ipAddressHelpButton;

  @NonNull
  public final ImageButton ipAddressSendButton;

  @NonNull
  public final TextView ipAddressTextView;

  @NonNull
  public final ConstraintLayout ipAddressTitleContainer;

  @NonNull
  public final LinearLayout ipAddressesButtonsContainer;

  @NonNull
  public final ConstraintLayout ipAddressesContainer;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout nextButtonContainer;

  @NonNull
  public final TextView nextButtonTitle;

  @NonNull
  public final OnboardingProgressBar progressBar;

  /**
   * The five qrFaqImageView fields are separate required views. bind checks them in order from 1
   * to 5, so a layout lacking two of them reports only the lower-numbered one.
   */
  @NonNull
  public final ImageView qrFaqImageView1;

  @NonNull
  public final ImageView qrFaqImageView2;

  @NonNull
  public final ImageView qrFaqImageView3;

  @NonNull
  public final ImageView qrFaqImageView4;

  @NonNull
  public final ImageView qrFaqImageView5;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView valueCopiedTextView;

  /**
   * Only reachable from bind, which checks every argument for null before passing it, so each
   * field ends up non-null as its annotation states.
   */
  private ConnectFlowApiKeyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button apiKeyHelpButton, @NonNull CardsCarouselView cardsCarouselView,
      @NonNull ConstraintLayout content, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout ipAddressBaseContainer, @NonNull ImageButton ipAddressCopyButton,
      @NonNull Button ipAddressHelpButton, @NonNull ImageButton ipAddressSendButton,
      @NonNull TextView ipAddressTextView, @NonNull ConstraintLayout ipAddressTitleContainer,
      @NonNull LinearLayout ipAddressesButtonsContainer,
      @NonNull ConstraintLayout ipAddressesContainer, @NonNull ConstraintLayout navigationBar,
      @NonNull Button nextButton, @NonNull ConstraintLayout nextButtonContainer,
      @NonNull TextView nextButtonTitle, @NonNull OnboardingProgressBar progressBar,
      @NonNull ImageView qrFaqImageView1, @NonNull ImageView qrFaqImageView2,
      @NonNull ImageView qrFaqImageView3, @NonNull ImageView qrFaqImageView4,
      @NonNull ImageView qrFaqImageView5, @NonNull Button skipButton,
      @NonNull TitleView titleView, @NonNull TextView valueCopiedTextView) {
    this.rootView = rootView;
    this.apiKeyHelpButton = apiKeyHelpButton;
    this.cardsCarouselView = cardsCarouselView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.ipAddressBaseContainer = ipAddressBaseContainer;
    this.ipAddressCopyButton = ipAddressCopyButton;
    this.ipAddressHelpButton = ipAddressHelpButton;
    this.ipAddressSendButton = ipAddressSendButton;
    this.ipAddressTextView = ipAddressTextView;
    this.ipAddressTitleContainer = ipAddressTitleContainer;
    this.ipAddressesButtonsContainer = ipAddressesButtonsContainer;
    this.ipAddressesContainer = ipAddressesContainer;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.nextButtonContainer = nextButtonContainer;
    this.nextButtonTitle = nextButtonTitle;
    this.progressBar = progressBar;
    this.qrFaqImageView1 = qrFaqImageView1;
    this.qrFaqImageView2 = qrFaqImageView2;
    this.qrFaqImageView3 = qrFaqImageView3;
    this.qrFaqImageView4 = qrFaqImageView4;
    this.qrFaqImageView5 = qrFaqImageView5;
    this.skipButton = skipButton;
    this.titleView = titleView;
    this.valueCopiedTextView = valueCopiedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a binding whose root has no parent. Without a parent, the root's layout_
   * attributes are not turned into LayoutParams, and the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ConnectFlowApiKeyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectFlowApiKeyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets LayoutParams that match that parent, but always with
    // attachToRoot false. Attaching is done separately below, so the inflater returns the layout
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.connect_flow_api_key_activity, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree from this layout, for example one inflated elsewhere. If the root is
   * not a ConstraintLayout, the cast in the content step fails with ClassCastException, unless one
   * of the two earlier lookups has already failed.
   */
  @NonNull
  public static ConnectFlowApiKeyActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // A labeled block used as an early exit: each failed lookup breaks out to the error path below
    // it, and only a run that finds every view reaches the return inside.
    missingId: {
      id = R.id.apiKeyHelpButton;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. The result type comes from the variable, so a view of another class with this id
      // fails with ClassCastException instead of returning null.
      Button apiKeyHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (apiKeyHelpButton == null) {
        break missingId;
      }

      id = R.id.cards_carousel_view;
      CardsCarouselView cardsCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (cardsCarouselView == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is used, so content and getRoot() refer to the
      // same ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ip_address_base_container;
      LinearLayout ipAddressBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressBaseContainer == null) {
        break missingId;
      }

      id = R.id.ip_address_copy_button;
      ImageButton ipAddressCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressCopyButton == null) {
        break missingId;
      }

      id = R.id.ipAddressHelpButton;
      Button ipAddressHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressHelpButton == null) {
        break missingId;
      }

      id = R.id.ip_address_send_button;
      ImageButton ipAddressSendButton = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressSendButton == null) {
        break missingId;
      }

      id = R.id.ip_address_text_view;
      TextView ipAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressTextView == null) {
        break missingId;
      }

      id = R.id.ip_address_title_container;
      ConstraintLayout ipAddressTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressTitleContainer == null) {
        break missingId;
      }

      id = R.id.ip_addresses_buttons_container;
      LinearLayout ipAddressesButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressesButtonsContainer == null) {
        break missingId;
      }

      id = R.id.ip_addresses_container;
      ConstraintLayout ipAddressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressesContainer == null) {
        break missingId;
      }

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

      id = R.id.next_button_container;
      ConstraintLayout nextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonContainer == null) {
        break missingId;
      }

      id = R.id.next_button_title;
      TextView nextButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      OnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_faq_image_view_1;
      ImageView qrFaqImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (qrFaqImageView1 == null) {
        break missingId;
      }

      id = R.id.qr_faq_image_view_2;
      ImageView qrFaqImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (qrFaqImageView2 == null) {
        break missingId;
      }

      id = R.id.qr_faq_image_view_3;
      ImageView qrFaqImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (qrFaqImageView3 == null) {
        break missingId;
      }

      id = R.id.qr_faq_image_view_4;
      ImageView qrFaqImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (qrFaqImageView4 == null) {
        break missingId;
      }

      id = R.id.qr_faq_image_view_5;
      ImageView qrFaqImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (qrFaqImageView5 == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.value_copied_text_view;
      TextView valueCopiedTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueCopiedTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again to fill the
      // private rootView field.
      return new ConnectFlowApiKeyActivityBinding((ConstraintLayout) rootView, apiKeyHelpButton,
          cardsCarouselView, content, contentContainer, ipAddressBaseContainer, ipAddressCopyButton,
          ipAddressHelpButton, ipAddressSendButton, ipAddressTextView, ipAddressTitleContainer,
          ipAddressesButtonsContainer, ipAddressesContainer, navigationBar, nextButton,
          nextButtonContainer, nextButtonTitle, progressBar, qrFaqImageView1, qrFaqImageView2,
          qrFaqImageView3, qrFaqImageView4, qrFaqImageView5, skipButton, titleView,
          valueCopiedTextView);
    }
    // Turns the numeric id into its resource name, for example
    // com.lanvovia.stoic_android:id/nextButton, so the message names the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and so from both inflate overloads. When attachToParent was true, the root
    // has already been added to parent by the time this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
