/*
 * Gives typed references to the twenty-four views of the portfolio_fragment layout, whose root
 * must be a ConstraintLayout. inflate builds the tree and passes the root to bind. bind finds each
 * required view by id, in the order the fields are declared, and treats the root itself as
 * content. Only when every lookup succeeds does it pass all of them to the private constructor.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package com.lanvovia.stoic_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovia.stoic_android.R;
import com.lanvovia.stoic_android.ui.views.banner.StoicBanner;
import com.lanvovia.stoic_android.ui.views.plot.Plot;
import com.lanvovia.stoic_android.ui.views.wrapContentHeightViewPager.WrapContentHeightViewPager;

public final class PortfolioFragmentBinding implements ViewBinding {
  /**
   * Same object as content; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout balanceContainer;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final LinearLayout changesContainer;

  /**
   * Filled from the root, not from a lookup, so it has no id check and can never be the id
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView demoTitle;

  @NonNull
  public final ImageButton leftControlButton;

  @NonNull
  public final Plot plot;

  @NonNull
  public final ConstraintLayout plotContainer;

  @NonNull
  public final ConstraintLayout portfolioProgressContainer;

  @NonNull
  public final TextView portfolioTitle;

  @NonNull
  public final TextView portfolioWeek;

  @NonNull
  public final TextView profitChangeLabel;

  @NonNull
  public final TextView profitDateLabel;

  @NonNull
  public final ImageButton rightControlButton;

  @NonNull
  public final ConstraintLayout scrollLocker;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StoicBanner stoicBanner;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageButton viewMoreButton;

  @NonNull
  public final LinearLayout viewMoreButtonContainer;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  @NonNull
  public final ConstraintLayout zeroBalanceCoverContainer;

  /**
   * Takes the root and the twenty-four views in declaration order. Several parameters share a
   * type, so swapping two ConstraintLayout or TextView arguments would still compile; keep the
   * argument order matched to the field list.
   */
  private PortfolioFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceContainer, @NonNull TextView balanceTitle,
      @NonNull ConstraintLayout bottomContainer, @NonNull LinearLayout changesContainer,
      @NonNull ConstraintLayout content, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView demoTitle, @NonNull ImageButton leftControlButton, @NonNull Plot plot,
      @NonNull ConstraintLayout plotContainer, @NonNull ConstraintLayout portfolioProgressContainer,
      @NonNull TextView portfolioTitle, @NonNull TextView portfolioWeek,
      @NonNull TextView profitChangeLabel, @NonNull TextView profitDateLabel,
      @NonNull ImageButton rightControlButton, @NonNull ConstraintLayout scrollLocker,
      @NonNull NestedScrollView scrollView, @NonNull StoicBanner stoicBanner,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ImageButton viewMoreButton,
      @NonNull LinearLayout viewMoreButtonContainer, @NonNull WrapContentHeightViewPager viewPager,
      @NonNull ConstraintLayout zeroBalanceCoverContainer) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.balanceTitle = balanceTitle;
    this.bottomContainer = bottomContainer;
    this.changesContainer = changesContainer;
    this.content = content;
    this.coordinator = coordinator;
    this.demoTitle = demoTitle;
    this.leftControlButton = leftControlButton;
    this.plot = plot;
    this.plotContainer = plotContainer;
    this.portfolioProgressContainer = portfolioProgressContainer;
    this.portfolioTitle = portfolioTitle;
    this.portfolioWeek = portfolioWeek;
    this.profitChangeLabel = profitChangeLabel;
    this.profitDateLabel = profitDateLabel;
    this.rightControlButton = rightControlButton;
    this.scrollLocker = scrollLocker;
    this.scrollView = scrollView;
    this.stoicBanner = stoicBanner;
    this.swipeContainer = swipeContainer;
    this.viewMoreButton = viewMoreButton;
    this.viewMoreButtonContainer = viewMoreButtonContainer;
    this.viewPager = viewPager;
    this.zeroBalanceCoverContainer = zeroBalanceCoverContainer;
  }

  /**
   * Returns the narrowed ConstraintLayout type, which a covariant override of the ViewBinding
   * method allows, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portfolio_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; addView with no index places the root after the children
      // parent already has.
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static PortfolioFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty-three lookups run in the order below. The first null breaks out with id set to that
    // view, so a layout missing both plot and viewPager reports plot and never searches for
    // viewPager.
    missingId: {
      id = R.id.balance_container;
      // The cast assumes the view found with this id is a ConstraintLayout; a different type
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout balanceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.balance_title;
      TextView balanceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.changes_container;
      LinearLayout changesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changesContainer == null) {
        break missingId;
      }

      // Sits among the lookups in field order but does no search; it casts the same root that the
      // constructor receives as its first argument.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.demo_title;
      TextView demoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (demoTitle == null) {
        break missingId;
      }

      id = R.id.leftControlButton;
      ImageButton leftControlButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (leftControlButton == null) {
        break missingId;
      }

      id = R.id.plot;
      Plot plot = (Plot) ViewBindings.findChildViewById(rootView, id);
      if (plot == null) {
        break missingId;
      }

      id = R.id.plot_container;
      ConstraintLayout plotContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (plotContainer == null) {
        break missingId;
      }

      id = R.id.portfolio_progress_container;
      ConstraintLayout portfolioProgressContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (portfolioProgressContainer == null) {
        break missingId;
      }

      id = R.id.portfolio_title;
      TextView portfolioTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioTitle == null) {
        break missingId;
      }

      id = R.id.portfolio_week;
      TextView portfolioWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioWeek == null) {
        break missingId;
      }

      id = R.id.profit_change_label;
      TextView profitChangeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profitChangeLabel == null) {
        break missingId;
      }

      id = R.id.profit_date_label;
      TextView profitDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profitDateLabel == null) {
        break missingId;
      }

      id = R.id.rightControlButton;
      ImageButton rightControlButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rightControlButton == null) {
        break missingId;
      }

      id = R.id.scroll_locker;
      ConstraintLayout scrollLocker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollLocker == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stoicBanner;
      StoicBanner stoicBanner = (StoicBanner) ViewBindings.findChildViewById(rootView, id);
      if (stoicBanner == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // findChildViewById relies on findViewById, which returns the first match it reaches, so if
      // two descendants share this id only one of them is bound.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      ImageButton viewMoreButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.view_more_button_container;
      LinearLayout viewMoreButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButtonContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zeroBalanceCoverContainer;
      ConstraintLayout zeroBalanceCoverContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (zeroBalanceCoverContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views, so every @NonNull
      // field holds a real view.
      return new PortfolioFragmentBinding((ConstraintLayout) rootView, balanceContainer,
          balanceTitle, bottomContainer, changesContainer, content, coordinator, demoTitle,
          leftControlButton, plot, plotContainer, portfolioProgressContainer, portfolioTitle,
          portfolioWeek, profitChangeLabel, profitDateLabel, rightControlButton, scrollLocker,
          scrollView, stoicBanner, swipeContainer, viewMoreButton, viewMoreButtonContainer,
          viewPager, zeroBalanceCoverContainer);
    }
    // id is the last value assigned before the break. getResourceName gives a name in
    // package:type/entry form, so a missing plot shows up as an id/plot entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
