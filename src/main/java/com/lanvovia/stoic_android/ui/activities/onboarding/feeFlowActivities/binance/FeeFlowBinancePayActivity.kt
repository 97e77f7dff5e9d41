/*
 * Shows the onboarding fee payment screen, which displays a QR code from BinancePayViewModel and
 * offers save, email and share actions for it. onCreate seeds the view model's deposit amount from
 * the launching intent, then configureViews sets the title and progress bar and wires the item
 * rows, while configureSignals wires the help and skip buttons. The QR flow drives the screen: the
 * action buttons stay hidden and the image shows a loading state until the first bitmap arrives.
 * Each user action logs an Avo analytics event before doing its work.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.binance

import adambl4.issisttalkback.invisible
import adambl4.issisttalkback.visible

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lanvovia.helpers.cndapp.isDarkTheme
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.network.toMessage
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FeeFlowBinancePayActivityBinding
import com.lanvovia.stoic_android.databinding.ViewBinancePayItemBinding
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.ui.activities.base.showEmailDetailsBannerWithMessage
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.binance.BinancePayViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import sh.avo.Avo

import splitties.resources.color

class FeeFlowBinancePayActivity : OnboardingFlowActivity(), SignalBaseScreen {
    override var viewModel =
        BinancePayViewModel()
    /**
     * Assigned in onCreate; being lateinit, any read before that throws, so configureViews and
     * configureSignals depend on onCreate having run first.
     */
    private lateinit var binding: FeeFlowBinancePayActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated ahead of super.onCreate so the binding already exists if the base class's setup
        // reaches code that reads it.
        binding = FeeFlowBinancePayActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        Avo.binancePayScreenShown()
        // A missing or non-integer extra falls back to 0: "150" gives 150, while "12.5" or null
        // gives 0.
        viewModel.depositAmount.value = intent.getStringExtra("extra")?.toIntOrNull() ?: 0
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.FeeFlowBinancePay.content(this))
        val pageMetadata = viewModel.getPageMetadata(ProgressBarPage.binancePay)
        configureProgressBarWith(pageMetadata, binding.progressBar)

        // Hidden until a QR bitmap exists, so the save, email and share rows can't act on an empty
        // code.
        binding.btnsContainer.invisible()
        binding.ivQrCode.handleViewChangesDataState(DataState.Loading)

        // Runs for every emitted bitmap, so a later emission replaces the image and keeps the
        // buttons visible.
        viewModel.qrCodeBitmap.onEach { qrCodeBitmap ->
            binding.ivQrCode.handleViewChangesDataState(DataState.Loaded)
            binding.ivQrCode.setImageBitmap(qrCodeBitmap)
            // A white background sits behind the bitmap once it is shown.
            binding.ivQrCode.setBackgroundColor(Color.WHITE)
            binding.btnsContainer.visible()
        }.launchIn(scope)

        binding.layoutSaveAsPhoto.setItem(
            this,
            drawableId = R.drawable.ic_baseline_save_alt_24,
            title = R.string.FeeBinancePayPaymentsave_button_title
        )

        binding.layoutSendToEmail.setItem(
            this,
            drawableId = R.drawable.ic_baseline_mail_outline_24,
            title = R.string.FeeBinancePayPaymentemail_button_title
        )

        binding.layoutShare.setItem(
            this,
            drawableId = R.drawable.share_button,
            title = R.string.FeeBinancePayPaymentshare_button_title
        )

        binding.layoutSaveAsPhoto.container.onClick {
            Avo.binancePayClick(Avo.BinancePayButtonType.SAVE_IT_AS_A_PHOTO)
            // Only a true result changes the label; a failed save leaves the title as it was.
            val success = viewModel.saveQrAsPhoto(this@FeeFlowBinancePayActivity)
            if (success) {
                binding.layoutSaveAsPhoto.tvBinancePayItem.setText(R.string.Generalsaved)
                // The click handler is a suspending block, so this pauses it for 2.5 seconds
                // without blocking the UI thread before the original title returns.
                delay(2500)
                binding.layoutSaveAsPhoto.tvBinancePayItem.setText(R.string.FeeBinancePayPaymentsave_button_title)
            }
        }

        binding.layoutSendToEmail.container.onClick {
            Avo.binancePayClick(Avo.BinancePayButtonType.SEND_TO_MY_EMAIL)
            binding.content.handleProgressDataState(DataState.Loading)
            // Awaits the send and shows the progress state meanwhile; every result other than
            // Success ends in the error state and shows no banner.
            when (val response = viewModel.doSendToEmail().await()) {
                is GenericStoreResult.Success -> {
                    binding.content.handleProgressDataState(DataState.Loaded)
                    showEmailDetailsBannerWithMessage(
                        response.value.toMessage(),
                        Avo.BannerType.EMAIL_FEES
                    )
                }
                else -> binding.content.handleProgressDataState(DataState.Error)
            }
        }

        binding.layoutShare.container.onClick {
            Avo.binancePayClick(Avo.BinancePayButtonType.SEND_TO_SOMEWHERE)
            viewModel.doShare(this@FeeFlowBinancePayActivity)
        }

        binding.layoutTakeScreenshot.onClick {  }
    }

    /**
     * Styles one action row with its icon and title, tinting the icon grey and drawing a stroke
     * only in dark theme.
     */
    private fun ViewBinancePayItemBinding.setItem(
        activity: FeeFlowBinancePayActivity,
        @DrawableRes drawableId: Int, @StringRes title: Int
    ) {
        flBinancePayItemContainer.setBackgroundResource(R.drawable.payment_method_icon_background)
        ivBinancePayItem.setImageResource(drawableId)
        tvBinancePayItem.setText(title)
        ivBinancePayItem.imageTintList =
            ColorStateList.valueOf(activity.color(R.color.neutralGreyColor))
        if (activity.isDarkTheme) {
            container.strokeColor = activity.color(R.color.neutral_gray_500)
            // Converts 0.5 dp to pixels and truncates: density 3.0 gives 1.5, so 1 px, but density
            // 1.0 gives 0.5, so 0 px and no visible stroke.
            container.strokeWidth = (0.5f * activity.resources.displayMetrics.density).toInt()
        } else {
            container.strokeColor = Color.WHITE
            container.strokeWidth = 0
        }
        // Forces a redraw so the new stroke settings appear at once.
        container.invalidate()
    }

    /**
     * Wires the help and skip buttons, each logging its analytics event before acting.
     */
    override fun configureSignals() {
        binding.btnWhereToScan.onClick {
            Avo.binancePayClick(Avo.BinancePayButtonType.WHERE_TO_SCAN_IT)
            showBinancePayHelpView()
        }

        binding.skipButton.onClick {
            Avo.binancePayClick(Avo.BinancePayButtonType.ILL_PAY_IT_LATER)
            // Skipping is handed to the view model, so what happens next is decided there and not
            // in this screen.
            viewModel.skipAction()
        }
    }

    /**
     * Opens the support article that explains where to scan the code.
     */
    fun showBinancePayHelpView(){
        Support.showArticle(SupportArticle.BinancePay)
    }
}
