/*
 * Runs the payment step of the fee onboarding flow, which shows an amount and an address to
 * transfer to. onCreate builds the views, then passes an optional deposit value from the launching
 * intent to the view model. The view model drives the screen through three streams: overall
 * progress, payment info paired with its loading status, and messages for a banner. Button clicks
 * go back to it as actions.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.payment

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FeeFlowPaymentActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.showEmailDetailsBannerWithMessage
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.ui.views.paymentFieldView.PaymentFieldView
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.payment.FeeFlowPaymentViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class FeeFlowPaymentActivity : OnboardingFlowActivity(),
    SignalBaseScreen {

    override var viewModel = FeeFlowPaymentViewModel()
    private lateinit var binding: FeeFlowPaymentActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FeeFlowPaymentActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()

        intent.extras
            ?.let {
                // setDepositIntent is called only when the key exists; a value that is not an
                // integer string, such as "abc", arrives as null, while "25" becomes 25.
                if (it.containsKey("extra")) {
                    viewModel.setDepositIntent(intent.getStringExtra("extra")?.toIntOrNull())
                }
            }
    }

    private fun configureViews() {
        val pageMetadata = viewModel.getPageMetadata(ProgressBarPage.ercTransfer)
        configureProgressBarWith(pageMetadata, binding.progressBar)

        binding.titleView.configureWithTitle(
            Titles.FeeFlowPayment.content(this)
        )

        // The address field is 60% of the standard field height. Its callback records the copy
        // event, then puts the text it receives on the clipboard under the label "address". The
        // copy is skipped if no ClipboardManager is returned.
        binding.addressPaymentField.configureWithTitle(
            null,
            PaymentFieldView.fieldHeight * 0.6
        ) {
            Avo.feePaymentAddressCopied()
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("address", it)
            clipboard?.setPrimaryClip(clip)
        }

        // The listener fires on every layout pass and is never removed, so each circle's radius is
        // reset to half its current width; integer division makes a width of 41 give 20f.
        binding.content.viewTreeObserver.addOnGlobalLayoutListener {
            listOf(
                binding.circleTop,
                binding.circleMiddle,
                binding.circleBottom
            ).forEach {
                it.radius = (it.width / 2).toFloat()
            }
        }
    }

    override fun configureSignals() {
        disposeBag.add(viewModel.dataUpdater.subscribe { binding.content.handleProgressDataState(it) })

        disposeBag.add(viewModel.paymentUpdater.subscribe { (paymentInfo, status) ->
            binding.amountValueTextView.handleLabelChangesDataState(
                status,
                LoadingLabelTextSize.Big,
                R.color.textColorInfoBlue
            )

            // The status is applied to the amount label and address field before the null check,
            // so they show loading or error states even when no payment info has arrived.
            binding.addressPaymentField.setState(status)

            paymentInfo ?: return@subscribe
            // Text is written only in a data state; a null address leaves the field empty.
            if (status.isDataState) {
                binding.amountValueTextView.text = paymentInfo.amountFullString
                binding.addressPaymentField.setText(paymentInfo.address ?: "")
            }

        })

        disposeBag.add(viewModel.messageUpdater.subscribe { showEmailDetailsBannerWithMessage(it) })

        disposeBag.add(binding.emailPaymentDetailsButton.clicks().subscribe { viewModel.emailPaymentDetailsAction() })
        disposeBag.add(binding.helpButton.clicks().subscribe { viewModel.transferGuidePressed() })

        disposeBag.add(binding.skipButton.clicks().subscribe { viewModel.skipAction() })
        disposeBag.add(binding.nextButton.clicks().subscribe { viewModel.nextAction() })
    }
}
