/*
 * Shows an onboarding screen where the user picks one of two fee transfer methods, sees the fee
 * amount, and can continue or skip. onCreate creates the binding before calling super, stores the
 * deposit amount from the launching intent in the view model, and then builds the views.
 * configureViews fills two method cards with fixed icons and titles. It then subscribes on scope
 * to the view model's fee value and selected method flows, and restyles the cards, labels and next
 * button on each emission. Tapping a card writes its method into the view model's method flow,
 * which drives that restyle; the next and skip buttons hand off to the view model.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.method

import adambl4.issisttalkback.invisible
import adambl4.issisttalkback.visible
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import com.lanvovia.helpers.cndapp.isDarkTheme
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FeeFlowChooseMethodActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention.FeeIntentionCalculator
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method.PaymentMethod
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method.PaymentMethodViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sh.avo.Avo
import splitties.resources.color

class FeeFlowChooseMethodActivity : OnboardingFlowActivity(), SignalBaseScreen {

    lateinit var binding: FeeFlowChooseMethodActivityBinding
    override var viewModel: PaymentMethodViewModel = PaymentMethodViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so any use of it reached from the base
        // class's onCreate finds the lateinit property set instead of throwing.
        binding = FeeFlowChooseMethodActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // A missing or non-numeric extra falls back to 0: "250" gives 250, while "abc" or no extra
        // gives 0.
        viewModel.depositIntent.value = intent.getStringExtra("extra")?.toIntOrNull() ?: 0

        Avo.chooseTransferMethodShown()
        setContentView(binding.root)
        configureViews()
    }

    override fun configureSignals() {
        binding.nextButton.setOnClickListener { viewModel.nextAction() }
        binding.skipButton.onClick { viewModel.skipAction() }
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.FeeFlowPaymentMethod.content(this))

        // The chooseMethod page metadata sets what the shared progress bar shows for this step.
        val metadata = viewModel.getPageMetadata(ProgressBarPage.chooseMethod)
        configureProgressBarWith(metadata, binding.progressBar)

        binding.clMethodErc.apply {
            with(ivMethodIcon) {
                setImageResource(R.drawable.ic_usdt)
            }
            with(tvPaymentMethod) {
                setText(R.string.FeeFlowChooseTransfermanual_title)
            }
            with(tvPaymentSubtitle) {
                tvPaymentSubtitle.visible()
            }
        }

        binding.clMethodBinance.apply {
            with(ivMethodIcon) {
                setImageResource(R.drawable.ic_binance)
            }
            with(tvPaymentMethod) {
                setText(R.string.FeeFlowChooseTransferbinance_title)
            }
            with(tvPaymentSubtitle) {
                tvPaymentSubtitle.invisible()
            }
        }


        // Each fee emission formats the same amount twice: without a dollar sign for both cards
        // and with one for the transfer label.
        viewModel.feeValue.onEach {
            val feeValue = FeeIntentionCalculator().formatFeeAmountWithoutDollar(it)
            binding.clMethodErc.tvPaymentValue.text = feeValue
            binding.clMethodBinance.tvPaymentValue.text = feeValue
            binding.transferAmountLabel.text = FeeIntentionCalculator().formatFeeAmountWithDollar(it)
        }.launchIn(scope)

        // Method selection
        val methodTuples = listOf(
            (PaymentMethod.erc20 to binding.clMethodErc),
            (PaymentMethod.binance to binding.clMethodBinance)
        )
        // Both when expressions over PaymentMethod are used as values, so they must cover every
        // case; adding a method means updating both.
        viewModel.method.onEach { transferMethod ->
            val selectedMethodView = when (transferMethod) {
                PaymentMethod.erc20 -> binding.clMethodErc
                PaymentMethod.binance -> binding.clMethodBinance
            }
            with(selectedMethodView) {
                this.container.apply {
                    setStrokeColor(this@FeeFlowChooseMethodActivity.color(R.color.buttonPrimaryEnabled))
                    // Dips are converted to pixels and truncated; at density 2.75, 2dp becomes 5.5
                    // and then 5 px.
                    strokeWidth = (2 * this@FeeFlowChooseMethodActivity.resources.displayMetrics.density).toInt() // 2dp
                }
                container.invalidate()

                val stateList =
                    ColorStateList.valueOf(this@FeeFlowChooseMethodActivity.color(R.color.buttonPrimaryEnabled))
                ivMethodIcon.imageTintList = stateList
                flMethodIconContainer.setBackgroundResource(R.drawable.payment_method_icon_selected_background)
            }
            // Every card not selected is restyled on each emission, which clears the highlight
            // left by the previous selection; with two cards, exactly one remains here.
            val unselectedViews = methodTuples.map { it.second }.minus(selectedMethodView)
            unselectedViews.forEach {
                with(it) {
                    // No stroke in light mode
                    this.container.apply {
                        if (isDarkTheme(this@FeeFlowChooseMethodActivity)) {
                            setStrokeColor(this@FeeFlowChooseMethodActivity.color(R.color.neutral_gray_500))
                            // Truncation can drop this stroke entirely: at density 1.0, 0.5dp is
                            // 0.5 and becomes 0 px, while at 3.0 it becomes 1 px.
                            strokeWidth = (0.5f * this@FeeFlowChooseMethodActivity.resources.displayMetrics.density).toInt() // 0.5dp
                        } else {
                            setStrokeColor(Color.WHITE)
                            strokeWidth = 0
                        }
                    }
                    container.invalidate()

                    val stateList =
                        ColorStateList.valueOf(this@FeeFlowChooseMethodActivity.color(R.color.neutralGreyColor))
                    ivMethodIcon.imageTintList = stateList
                    flMethodIconContainer.setBackgroundResource(R.drawable.payment_method_icon_background)
                }
            }

            // The next button's title follows the chosen method, so it updates together with the
            // highlight.
            binding.nextButton.setText(when (transferMethod) {
                PaymentMethod.erc20 -> R.string.FeeFlowChooseTransfernext_button_transfer_title
                PaymentMethod.binance -> R.string.FeeFlowChooseTransfernext_button_binance_title
            })

        }.launchIn(scope)
        // Card taps only set the view model's method; the method subscription above then does all
        // the restyling.
        methodTuples.forEach { (method, view) ->
            view.container.setOnClickListener {
                viewModel.method.value = method
            }
        }
    }
}
