/*
 * Extension functions on PortfolioFragment that push portfolio state into its views through the
 * nullable binding, so they do nothing once binding is null. updateChangesWith either shows the
 * zero-balance cover for a registered user, or hands the period to the plot. In the second case it
 * also installs a touch callback that swaps the balance and profit labels to the touched history
 * point and restores the period totals on release. updatePortfolioWithContent switches the pager
 * adapter between loading and summary modes.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.screenWidth
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.model.ChangeSummaryPeriod
import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.model.User
import com.lanvovia.model.balanceString
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.helpers.colorForPositiveState
import kotlin.math.max
import kotlin.math.min

fun PortfolioFragment.updateViewMoreButtonVisibility() {
  // Show view more button only if user is registered and not a demo user
  binding?.viewMoreButton?.visibility = if (User.current == null || User.current?.is_demo() == true) {
    View.GONE
  } else {
    View.VISIBLE
  }
}

fun PortfolioFragment.updateChangesWith(period: ChangeSummaryPeriod?) {
  // Zero balance period of a registered (non-demo) user
  if (period?.isZeroBalancePeriod() == true && User.current?.is_demo() == false) {
    // Update labels
    updateBalanceTitlesWithBalance(User.current?.balanceString())
    updateProfitChangeTitlesWithProfit(LS(R.string.Portfoliointegrating_title), true)

    // Show plug cover
    showZeroBalanceCoverView()
    // Returning here leaves the plot's period and interaction action as they were.
    return
  }

  // Any earlier zero-balance cover is cleared before the plot is configured.
  hideZeroBalanceCoverView()

  // Pass period to plot
  binding?.plot?.setPeriod(period)

  // Configure action for regular state
  val setRegularState = {
    updateBalanceTitlesWithBalance(period?.formattedTotalBalanceString)
    updateProfitChangeTitlesWithProfit(period?.profitFormattedString, period?.isPositiveProfit() ?: false)
  }

  // Configure points interaction action
  binding?.plot?.setPointsInteractionAction { pointIndex, pointMiddleX ->
    if (pointIndex != null) {
      val point = period?.history?.get(pointIndex)
      // A point without a formatted balance keeps the previous balance title, while the profit and
      // date labels are always overwritten, possibly with null.
      point?.formattedBalanceString?.let {
        updateBalanceTitlesWithBalance(it)
      }
      updateProfitChangeTitlesWithProfit(
              point?.profitFormattedString,
              point?.isPositiveProfit() ?: false,
              point?.smallDateString)
      moveLabelsOnInteraction(pointMiddleX ?: 0, true)
    } else {
      // On release the date label still follows pointMiddleX, while the profit label goes back to
      // x 0.
      moveLabelsOnInteraction(pointMiddleX ?: 0, false)
      // Back to regular state
      setRegularState()
    }
  }

  setRegularState()
}

fun PortfolioFragment.moveLabelsOnInteraction(pointMiddleX: Int, available: Boolean) {
  fun moveLabel(label: TextView, x: Int, y: Int) {
    // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the label's natural width.
    label.measure(0, 0)
    val labelSize = label.measuredWidth
    // With a 1080 screen, a 200 label and a 48 offset, x 1050 gives max(950, 48) = 950, then
    // min(950, 832) = 832, which pins the label at the right edge.
    val labelSideOffsets = getPx(16)
    // Center the label on x, keeping it within the screen side offsets
    val newPos = min(max(x - labelSize / 2, labelSideOffsets),
            screenWidth - labelSize - labelSideOffsets)
    label.setMargins(newPos, right = y)
  }

  binding?.profitDateLabel?.let { moveLabel(it, pointMiddleX, getPx(8)) }
  // x 0 clamps to the left side offset, because x minus half the width is negative.
  binding?.profitChangeLabel?.let { moveLabel(it, if (available) pointMiddleX else 0, 0) }
}

fun PortfolioFragment.updateBalanceTitlesWithBalance(balance: String?) {
  binding?.balanceTitle?.text = balance
  binding?.balanceTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          resources.getDimension(if(User.current?.is_demo() == true) R.dimen.bigSize else R.dimen.titleSize))
  // The demo title is also shown when User.current is null, since only an explicit false hides it.
  binding?.demoTitle?.visibility = if(User.current?.is_demo() == false) View.INVISIBLE else View.VISIBLE
}

fun PortfolioFragment.updateProfitChangeTitlesWithProfit(profit: String?, isPositive: Boolean, dateString: String? = null) {
  // The null theme argument means the color is resolved without a theme.
  binding?.profitChangeLabel?.setTextColor(resources.getColor(isPositive.colorForPositiveState, null))
  binding?.profitChangeLabel?.text = profit
  binding?.profitDateLabel?.text = dateString
}

fun PortfolioFragment.updatePortfolioWithContent(content: PortfolioContent) {
  when {
    content.isLoading -> {
      viewPagerAdapter.setLoadingPager(true)
      viewPagerAdapter.setLayoutUpdateBlock {
        viewPager.requestLayout()
        // The page arrows stay hidden for as long as the pager shows its loading state.
        binding?.leftControlButton?.alpha = 0.0f
        binding?.rightControlButton?.alpha = 0.0f
      }
      viewPagerAdapter.notifyDataSetChanged()
      viewPager.setCurrentItem(0, false)
    }
    content.summaries != null -> {
      viewPagerAdapter.setLoadingPager(false)
      // The list is reversed, so the last pager index holds the first element of
      // content.summaries.
      viewPagerAdapter.summaries = content.summaries!!.reversed()
      viewPagerAdapter.setLayoutUpdateBlock {
        viewPager.requestLayout()
        binding?.leftControlButton?.alpha = if (viewPagerAdapter.isLeftPageEnabled) 1.0f else 0.0f
        binding?.rightControlButton?.alpha = if (viewPagerAdapter.isRightPageEnabled) 1.0f else 0.0f
      }
      viewPagerAdapter.notifyDataSetChanged()
      // The selection jumps to the last page without animation, which after the reversal shows the
      // first summary.
      viewPager.setCurrentItem(viewPagerAdapter.summaries.size - 1, false)
    }
  }
}

fun PortfolioFragment.configureTitleWithSummary(summary: PortfolioAssetSummary?) {
  // A null user gets the demo portfolio title.
  binding?.portfolioTitle?.text = LS(if(User.current?.is_demo() == false) R.string.Portfolioyour_portfolio_title else R.string.Portfoliodemo_portfolio_title)
  binding?.portfolioWeek?.text = summary?.periodDescription(LS(R.string.Generalon), LS(R.string.Generalnow))
}
