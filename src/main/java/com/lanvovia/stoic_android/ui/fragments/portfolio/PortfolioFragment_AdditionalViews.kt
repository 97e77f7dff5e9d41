/*
 * Extension functions on PortfolioFragment that drive three overlays: the finish-account banner,
 * the portfolio details popup and the zero-balance cover. The banner maps a UserConnectType to
 * texts and an Avo banner type, then hands them to the hosting CNDBaseActivity; its button calls
 * back into the fragment's viewModel. The popup is toggled through the detailsView field, which
 * showPortfolioDetails sets and hideDetailsViewIfNeeded clears. The zero-balance cover fades in
 * over the content while blocking touches, and fades out again unless it is already hidden.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import com.lanvovia.helpers.getPx
import com.lanvovia.model.UserConnectType
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.configureBannerWithTitle

import sh.avo.Avo

/**
 * Types not listed in the when hit the else branch and return early, so no banner is configured
 * for them.
 */
internal fun PortfolioFragment.configureFinishAccountBannerWithType(type: UserConnectType) {
    val bannerType: Avo.BannerType
    val title: String
    val description: String
    val CTATitle: String
    val isWarning: Boolean
    when (type) {
        UserConnectType.Balance -> {
            bannerType = Avo.BannerType.FINISH_ACCOUNT_BALANCE
            title = LS(R.string.Bannerinsufficient_balance_title)
            description = ""
            CTATitle = LS(R.string.Bannerfinish_account_button_title)
            isWarning = false
        }
        UserConnectType.Connect -> {
            bannerType = Avo.BannerType.FINISH_ACCOUNT_CONNECT
            title = LS(R.string.Bannerfinish_account_title)
            description = LS(R.string.Bannerfinish_account_description)
            CTATitle = LS(R.string.Bannerfinish_account_button_title)
            isWarning = false
        }
        UserConnectType.Payment -> {
            bannerType = Avo.BannerType.FINISH_ACCOUNT_PAYMENT
            title = LS(R.string.Bannerpayment_title)
            description = ""
            CTATitle = LS(R.string.Bannerpayment_button_title)
            isWarning = false
        }
        UserConnectType.WaitForTrade -> {
            bannerType = Avo.BannerType.FINISH_ACCOUNT_WAITING_FOR_TRADING
            title = LS(R.string.Bannertrading_title)
            description = LS(R.string.Bannertrading_description)
            CTATitle = LS(R.string.Bannertrading_button_title)
            // WaitForTrade is the only case that sets isWarning, which is passed on as
            // invertedColors.
            isWarning = true
        }
        UserConnectType.InvalidApi -> {
            title = LS(R.string.Bannerinvalid_api_key_title)
            description = LS(R.string.Bannerinvalid_api_key_description)
            CTATitle = LS(R.string.Bannerinvalid_api_key_button_title)
            // InvalidApi reports the same Avo banner type as Connect; only the texts differ.
            bannerType = Avo.BannerType.FINISH_ACCOUNT_CONNECT
            isWarning = false
        }
        else -> return
    }

    (lifecycleActivity as? CNDBaseActivity)?.apply {
        // The as? cast gives null when the activity is null or not a CNDBaseActivity, and then no
        // banner is configured.
        this.configureBannerWithTitle(
            title = title,
            description = description,
            buttonTitle = CTATitle,
            invertedColors = isWarning,
            action = { this@configureFinishAccountBannerWithType.viewModel.finishSettingUpAccountPressedWithConnectType(type) },
            type = bannerType
        )
    }
}

/**
 * In getPx units this is 100 minus half of 44. For example, if getPx returned its input unchanged,
 * it would be 100 - 22 = 78.
 */
private fun getTopRightPosition(): Float = getPx(100) - getPx(44) / 2.0f

internal fun PortfolioFragment.showPortfolioDetails() {
    // Works as a toggle: an existing popup is hidden and cleared, otherwise a new one is added.
    detailsView?.let {
        hideDetailsViewIfNeeded()
    } ?: run {
        // binding!! throws if the view binding is already null.
        detailsView = PortfolioDetailsView.addTo(
            context = requireActivity(),
            container = binding!!.content,
            position = getTopRightPosition() + getPx(11),
            contents = listOf(
                PortfolioDetailsContent(PortfolioDetailsType.AddFunds) {
                    // Each action first closes the popup and clears detailsView, so the next tap
                    // opens a fresh one.
                    hideDetailsViewIfNeeded()
                    viewModel.addFundsAction()
                },
                PortfolioDetailsContent(PortfolioDetailsType.Hedging) {
                    hideDetailsViewIfNeeded()
                    viewModel.hedgingAction()
                }
            )
        )
    }
}

internal fun PortfolioFragment.hideDetailsViewIfNeeded() {
    // apply returns its non-null receiver, so the elvis return is taken only when detailsView is
    // null.
    detailsView?.apply {
        this.hide()
    } ?: return
    detailsView = null
}

fun PortfolioFragment.showZeroBalanceCoverView() {
    Avo.portfolioZeroBalanceCoverShowed()
    // Swallow all touches so the content under the cover can't be scrolled
    binding?.scrollLocker?.setOnTouchListener { _, _ -> true }
    // The button fades out over 270 ms while the cover fades in over the same duration.
    binding?.viewMoreButton?.animate()?.apply {
        alpha(0.0f)
        duration = 270
    }
    binding?.zeroBalanceCoverContainer?.animate()?.apply {
        alpha(1.0f)
        duration = 270
    }
}

fun PortfolioFragment.hideZeroBalanceCoverView() {
    // A cover at alpha 0 is treated as already hidden, so neither the touch listener nor the
    // animations are touched.
    if (binding?.zeroBalanceCoverContainer?.alpha == 0.0f) {
        return
    }

    // Removing the listener undoes the touch blocking set in showZeroBalanceCoverView, so the
    // content can scroll again.
    binding?.scrollLocker?.setOnTouchListener(null)
    binding?.viewMoreButton?.animate()?.apply {
        alpha(1.0f)
        duration = 270
    }
    binding?.zeroBalanceCoverContainer?.animate()?.apply {
        alpha(0.0f)
        duration = 270
    }
}
