/*
 * Runs the fee-intention onboarding screen, where the user types a portfolio value and sees the
 * fee calculated for it. The portfolio field's text goes through textChangedAction into the view
 * model, and the view model's fee, default-fee and intention-type streams drive the labels, the
 * warning and the next button. A global layout listener detects the keyboard and, on each change,
 * calls updateUiWithKeyboardVisibility, which slides the calculator and re-anchors the carousel
 * and next button. configureViews needs binding inflated first, and hasDiscount must be set there
 * before the keyboard handler reads it.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.intention

import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.model.User
import com.lanvovia.model.getFeeDiscountFormattedString
import com.lanvovia.model.hasFeeDiscount
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.FeeFlowIntentionActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingCardsContent
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention.FeeFlowIntentionViewModel
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention.IntentionStringConverter
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention.IntentionType
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges

import sh.avo.Avo

class FeeFlowIntentionActivity : OnboardingFlowActivity(), SignalBaseScreen {

    private lateinit var binding: FeeFlowIntentionActivityBinding

    private val layoutAnimateDuration = 135L
    /**
     * Fixed at construction as one eighth of the screen height, for example 200 px on a 1600 px
     * screen; later position maths reuses this value.
     */
    private val calculatorContainerHeight: Int = (screenHeight * 0.125).toInt()

    private var hasDiscount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit binding is assigned before super.onCreate, so any read of it during that
        // call finds it initialized.
        binding = FeeFlowIntentionActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private var isKeyboardVisibleState: Boolean = false

    private fun configureViews() {
        configureProgressBarWith(
            metadata = viewModel.getPageMetadata(targetPage = ProgressBarPage.intention),
            progressBar = binding.progressBar
        )
        binding.portfolioCalculatorContainer.layoutParams.height = calculatorContainerHeight
        binding.titleView.configureWithTitle(Titles.FeeFlowIntention.content(this))

        updateNextButtonVisibility(
            container = binding.content,
            nextButton = binding.nextButton,
            isVisible = false,
            animated = false
        )

        // Treats a large gap between the root view and the visible frame as an open keyboard
        binding.content.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.content.getWindowVisibleDisplayFrame(r)
            // Root height minus visible frame height, for example 2000 - 1200 = 800, which passes
            // the 500 px threshold and counts as an open keyboard.
            val heightDiff = binding.content.rootView.height - (r.bottom - r.top)
            val isKeyboardVisible = heightDiff > 500
            // Global layout fires on every layout pass, so only real state changes go on;
            // otherwise the animations would restart on each pass.
            if (isKeyboardVisible == isKeyboardVisibleState) {
                return@addOnGlobalLayoutListener
            }
            isKeyboardVisibleState = isKeyboardVisible
            updateUiWithKeyboardVisibility(isVisible = isKeyboardVisible)

            arrayOf<View>(binding.titleView, binding.skipButton).forEach { view ->
                ViewCompat.animate(view).setDuration(layoutAnimateDuration).alpha(
                    if (isKeyboardVisible) 0f else 1f
                )
            }
        }

        // Starts as an inactive Empty state, which shows the "$3000" placeholder with no
        // animation.
        updateIntentionsUIWithType(type = IntentionType.Empty, isActive = false, animated = false)
        binding.cardsCarouselView.configureWithStyle(
            CardViewStyle.Pinky,
            OnboardingCardsContent.intentionCardsContent(this),
            this
        )
        // False when there is no current user, which hides the discount row.
        hasDiscount = User.current?.hasFeeDiscount() == true
        binding.discountContainer.visibility = if (hasDiscount) View.VISIBLE else View.GONE

        // With no current user this is empty, so the label starts with a space.
        val sameFee = User.current?.getFeeDiscountFormattedString() ?: ""
        val offByReferral = LS(R.string.FeeIntentionoff_by_referral)
        binding.discountTextView.text = "$sameFee $offByReferral"
    }

    override fun configureSignals() {

        // Every edit of the field, including the setText done inside textChangedAction, runs the
        // handler again.
        disposeBag.add(binding.portfolioValueEditTextView
            .textChanges().subscribe {
                textChangedAction(binding.portfolioValueEditTextView)
            })

        // Null emissions are ignored and leave the old text; a null inner value shows "...".
        disposeBag.add(viewModel.feeValue.subscribe {
            if (it != null) {
                binding.feeValueTextView.text = it.value ?: "..."
            }
        })

        disposeBag.add(viewModel.feeDefaultValue.subscribe {
            if (it?.value != null) {
                // A present default fee is struck through.
                binding.feeDefaultValueTextView.text = it?.value
                binding.feeDefaultValueTextView.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            } else {
                binding.feeDefaultValueTextView.text = "..."
                // Clearing to 0 removes every paint flag, not only strike-through.
                binding.feeDefaultValueTextView.apply { paintFlags = 0 }
            }
        })

        // A null type is drawn as Empty without animation and keeps the next button hidden.
        disposeBag.add(viewModel.intentionType.subscribe { newIntentionType ->
            val intentionType = newIntentionType ?: IntentionType.Empty

            // The field's focus decides whether colours use the active state.
            val isActive = binding.portfolioValueEditTextView.isFocused
            updateIntentionsUIWithType(intentionType, isActive, newIntentionType != null)

            val isNextAllowed = intentionType == IntentionType.Valid && newIntentionType != null

            updateNextButtonVisibility(
                container = binding.content,
                nextButton = binding.nextButton,
                isVisible = isNextAllowed,
                animated = newIntentionType != null
            )
        })

        disposeBag.add(binding.skipButton.clicks().subscribe {
            viewModel.skipAction()
        })

        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.nextAction()
        })

    }

    /**
     * Keyboard visibility doubles as the active flag here. With the keyboard open, the next button
     * hangs below the carousel; otherwise it sits at the bottom of the content.
     */
    private fun updateUiWithKeyboardVisibility(isVisible: Boolean) {
        updateFeeCalculatorPosition(withKeyboardVisible = isVisible)
        updateIntentionsUIWithType(
            type = viewModel.intentionType.value ?: IntentionType.Empty,
            isActive = isVisible,
            animated = true
        )

        binding.nextButton.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                this.bottomToBottom = if (isVisible) ConstraintLayout.LayoutParams.UNSET else binding.content.id
                this.topToBottom = if (isVisible) binding.cardsCarouselView.id else ConstraintLayout.LayoutParams.UNSET
                // Assigning layoutParams back requests layout so the changed constraints take
                // effect.
                layoutParams = this
            }
        }
    }

    private fun updateIntentionsUIWithType(type: IntentionType, isActive: Boolean, animated: Boolean) {
        // getUIInfo returns the colour states for the portfolio row and the fee row, plus whether
        // the warning is shown.
        val (topState, bottomState, shouldShowWarning) = type.getUIInfo(isActive)
        binding.portfolioTitle.setTextColor(
            resources.getColor(
                topState.colorForState,
                null
            )
        )
        binding.portfolioValueTextView.setTextColor(
            resources.getColor(
                topState.colorForState,
                null
            )
        )
        binding.feeTitle.setTextColor(resources.getColor(bottomState.colorForState, null))
        binding.feeValueTextView.setTextColor(
            resources.getColor(
                bottomState.colorForState,
                null
            )
        )

        // The placeholder fills only the Empty state and is blanked while active, so it does not
        // sit beside the user's typing.
        if (type == IntentionType.Empty) {
            binding.portfolioValueTextView.setText(
                if (isActive)
                    "" else "$3000"
            )
        }

        if (shouldShowWarning) {
            // The analytics event fires on every call that shows the warning, including repeated
            // calls after keyboard changes.
            Avo.feeIntentionWarningShown()
        }

        // A duration of 0 applies the alpha at once.
        ViewCompat.animate(binding.warningContainer).setDuration(if (animated) layoutAnimateDuration else 0L)
            .alpha(if (shouldShowWarning) 1f else 0f)
    }

    private fun updateFeeCalculatorPosition(withKeyboardVisible: Boolean) {

        val hasTopDiscount = hasDiscount
        // The Animation only drives per-frame margin updates; factor goes from 0 to 1 over
        // layoutAnimateDuration.
        val animatedLayout = object : Animation() {
            override fun applyTransformation(factor: Float, t: Transformation) {
                val content = binding.content
                val contentMarginY = getPx(50)
                val centerY = (screenHeight / 2 - calculatorContainerHeight / 2)
                // Example: screen 1600 and container 200 give centerY 700. With a 100 px warning
                // and getPx(50) returning 150, the result is 250 - 700 = -450.
                val maxEmptySpaceHeight =
                    (binding.warningContainer.height + contentMarginY) - centerY

                // With the keyboard open, the offset moves from 0 to the maximum; when it closes,
                // it moves from the maximum back to 0.
                val currentY = if (withKeyboardVisible) maxEmptySpaceHeight * factor
                else maxEmptySpaceHeight * (1 - factor)

                content.setMargins(
                    bottom = currentY.toInt()
                )
                // The right margin mirrors the bottom offset with the opposite sign, so -450 there
                // becomes 450 here.
                binding.portfolioCalculatorContainer.setMargins(
                    left = getPx(16),
                    top = getPx(16),
                    right = -currentY.toInt()
                )

            }
        }
        animatedLayout.duration = layoutAnimateDuration
        binding.content.startAnimation(animatedLayout)

        binding.cardsCarouselView.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // With the keyboard open, the carousel sits below the discount row when there is a
                // discount, else below the calculator; with it closed, it anchors above the skip
                // button.
                topToBottom = when {
                    !withKeyboardVisible -> ConstraintLayout.LayoutParams.UNSET
                    hasTopDiscount -> binding.discountContainer.id
                    else -> binding.portfolioCalculatorContainer.id
                }

                bottomToTop = if (withKeyboardVisible) ConstraintLayout.LayoutParams.UNSET else binding.skipButton.id
                layoutParams = this
            }
        }

    }

    private fun textChangedAction(sender: EditText) {
        val money = sender.text.toString()
        // Empty text returns early, so the view model and the mirrored label keep their previous
        // value.
        if (money.isEmpty()) {
            return
        }
        sender.setTextColor(resources.getColor(R.color.buttonPrimaryEnabled, null))

        val formatter = IntentionStringConverter()
        val formattedMoney = formatter.getFormattedIntentionStringValueFrom(money)
        // Writing only when the formatted text differs lets the re-emitted change end, provided
        // the formatted text formats back to itself.
        if (formattedMoney != money) {
            sender.setText(formattedMoney, TextView.BufferType.EDITABLE)
        }
        binding.portfolioValueTextView.text = sender.text
        viewModel.updatePortfolioValueWithString(sender.text.toString())
        // setText moves the cursor away from the end, so it is put back after the last character.
        sender.setSelection(sender.text.length)
    }

    /**
     * Created eagerly when the activity is constructed, so configureViews can query it.
     */
    override var viewModel: FeeFlowIntentionViewModel = FeeFlowIntentionViewModel()

}
