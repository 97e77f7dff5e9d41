/*
 * Lets the user pick, for one account, between a default hedging mode and their own slider value,
 * then confirm the change. configureSignals subscribes to the view model's flows. When the status
 * flow and the update flow together reach a data state, the status setter seeds the pending values
 * and configureViews builds the screen. Button taps and slider moves write into
 * currentHedgingValue. Its collector redraws the option containers, the helper text and the next
 * button. The next button opens a confirmation alert, and only a confirmed answer reaches
 * nextButtonPressed.
 */
package com.lanvovia.stoic_android.ui.activities.hedging

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lanvovia.helpers.combineToPair
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingHelperValue
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingValue
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.HedgingChangeActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.helpers.PLUR
import com.lanvovia.stoic_android.ui.activities.ComposeHolderActivity
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.hedging.alert.HedgingConfirmationAlert
import com.lanvovia.stoic_android.ui.views.titleView.Title
import com.lanvovia.stoic_android.viewmodel.hedgingVM.HedgingChangeViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HedgingChangeActivity : CNDBaseActivity(), SignalBaseScreen {

    lateinit var binding: HedgingChangeActivityBinding
    /**
     * If the account_id extra is missing, this logs, starts ComposeHolderActivity and finishes. It
     * still returns a view model built with a placeholder key, so the property always has a value.
     */
    override val viewModel: HedgingChangeViewModel by lazy {
        val key = intent.getStringExtra("account_id")
        if (key == null) {
            logw { "HedgingChangeActivity opened with account_id is null" }
            startActivity(Intent(this, ComposeHolderActivity::class.java))
            finish()
        }
        HedgingChangeViewModel(key ?: "ACCOUNT_ID_IS_NULL")
    }

    private var confirmationAlert: HedgingConfirmationAlert? = null

    /**
     * Each assignment writes the stored hedging value into both the current and the default flows,
     * so any choice the user has not yet confirmed is discarded.
     */
    var status: HedgingEntity? = null
        set(value) {
            field = value
            listOf(viewModel.currentHedgingValue,
                   viewModel.defaultHedgingValue).forEach {
                it.value = field?.getHedgingValue()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = HedgingChangeActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // A blank Title stands in until a status arrives; updateInitialUIWithStatus then replaces
        // it with Titles.HedgingChange.
        binding.titleView.configureWithTitle(Title())
    }

    override fun onResume() {
        super.onResume()
        // Hides an alert left open when the screen comes back to the foreground.
        confirmationAlert?.hideAlert()
    }

    //region CONFIGURE
    internal fun configureViews() {
        // Does nothing until configureSignals has assigned a status.
        val status = this.status ?: return

        Avo.hedgingShow()

        updateInitialUIWithStatus(status)
        configureSliderWithStatus(status)
        binding.stoicHedgeContainer.title = this.LS(R.string.Hedging_changehedging_stoic_default_title)

        // Sizes scale with screen height: on a 2000px screen each top container gets 240px and the
        // description gets 90px.
        listOf(binding.stoicTopContainer, binding.myTopContainer).forEach { it.layoutParams.height = (screenHeight * 0.12).toInt() }
        binding.hedgingBottomDescription.layoutParams.height = (screenHeight * 0.045).toInt()

        // Animates layout changes such as the next button appearing or hiding.
        binding.content.layoutTransition = LayoutTransition()
    }

    private fun updateInitialUIWithStatus(status: HedgingEntity) {
        binding.titleView.configureWithTitle(Titles.HedgingChange.content(this))

        // The plural form is chosen by changesLeft. {{value}} becomes that count while a change is
        // still allowed, and the no-more text otherwise.
        var bottomDescription = this.PLUR(R.plurals.Hedging_changechange_description, status.changesLeft)
            .replace("{{value}}",
                     when (status.isHedgingChangeAvailable()) {
                         true -> "${status.changesLeft}"
                         else -> this.LS(R.string.Hedging_changeno_more_key)
                     }
            )
        binding.hedgingBottomDescription.text = bottomDescription

        // The next button starts hidden; the currentHedgingValue collector shows it once the
        // choice differs from the stored value.
        configureNextButtonVisibility(false)
        setCurrentMyHedgingTitleValue(status.current)

        listOf(binding.stoicTopContainer, binding.myTopContainer).forEach {
            it.visibility = View.VISIBLE
            // Both top containers are dimmed to 0.4 when no changes are left.
            it.alpha = if (status.isHedgingChangeAvailable()) 1f else 0.4f
        }

        if (status.isHedgingChangeAvailable().not()) {
            // With no changes left, the option not in use fades to 0.2: if the stored value is
            // defaultStoic, the "my" container fades, otherwise the stoic one does.
            when (status.getHedgingValue().defaultStoic) {
                true -> binding.myHedgeContainer
                else -> binding.stoicHedgeContainer
            }.alpha = 0.2f
        }
    }

    private fun configureSliderWithStatus(status: HedgingEntity) {
        // The slider is locked when no changes are left.
        binding.slider.canChange = status.isHedgingChangeAvailable()
        binding.slider.setCurrValue(status.current)
        // Each slider move truncates the value to an Int (37.8 becomes 37), sets it as the pending
        // user value and refreshes the title straight away.
        binding.slider.updateBlock = { value ->
            val intValue = value.toInt()
            updateCurrentHedgingValue(
                HedgingValue(
                    userValue = intValue
                )
            )
            setCurrentMyHedgingTitleValue(intValue)
        }
    }

    override fun configureSignals() {

        viewModel.dataUpdater
            .onEach {
                binding.content.handleProgressDataState(it)
            }
            .launchIn(scope)

        // Both flows must emit before anything runs. The status is applied and the views rebuilt
        // only when it is non-null and the update is in a data state.
        combineToPair(viewModel.hedgingStatus, viewModel.hedgingStatusUpdater)
            .onEach { (status, update) ->
                binding.content.handleProgressDataState(update)
                if (status != null
                    && update.isDataState()
                ) {
                    this.status = status
                    configureViews()
                }
            }
            .launchIn(scope)

        binding.helpButton.onClick { viewModel.helpButtonPressed() }
        binding.hedgingHelperButton.onClick { viewModel.thresholdHelpPressed() }
        binding.defaultHedgingButton.onClick { dynamicHedgingPressed() }
        binding.myHedgingButton.onClick { myHedgingPressed() }
        binding.nextButton.onClick { showConfirmationAlert() }

        // Only userValue is compared with the stored value to decide whether the next button
        // shows; null on both sides counts as equal.
        viewModel.currentHedgingValue
            .onEach { value ->
                updateHedgingContainersUI(value?.defaultStoic ?: false)

                val newValue = value?.userValue
                val oldValue = this.status?.getHedgingValue()?.userValue

                configureNextButtonVisibility(newValue != oldValue)
                updateHedgingHelperTextWithValue(value)
            }
            .launchIn(scope)
    }
    //endregion CONFIGURE

    //region UI FLOW

    private fun updateCurrentHedgingValue(value: HedgingValue) {
        viewModel.currentHedgingValue.value = value
    }

    private fun dynamicHedgingPressed() {
        val status = this.status ?: return
        // Taps are ignored when no changes are left.
        if (status.isHedgingChangeAvailable().not()) return

        val value = HedgingValue(defaultStoic = true)
        updateCurrentHedgingValue(value)
    }

    private fun myHedgingPressed() {
        val status = this.status ?: return
        if (status.isHedgingChangeAvailable().not()) return

        val value = HedgingValue(
            userValue = binding.slider.currentValue
        )
        updateCurrentHedgingValue(value)
    }

    private fun showConfirmationAlert() {
        val oldNewStringValues = viewModel.getOldNewStringValues()

        val value = viewModel.currentHedgingValue.value
        val oldHedgeValue = oldNewStringValues.first
        val newHedgeValue = oldNewStringValues.second
        // A missing pending value counts as the default choice when asking for the helper level. A
        // NotIdeal result marks the alert as over the threshold.
        val helpLevelNotIdeal = this.status?.getHelperValueForHedging(value ?: HedgingValue(defaultStoic = true)) == HedgingHelperValue.NotIdeal

        // The layout stays disabled while the alert is shown.
        disableLayoutOnAlert()

        // Removes the previous alert view, so alerts never stack.
        confirmationAlert?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        confirmationAlert = HedgingConfirmationAlert.addTo(
            view = binding.content,
            oldValue = oldHedgeValue,
            newValue = newHedgeValue,
            isOverThresholdValue = helpLevelNotIdeal
        ) { isSubscribed ->
            if (isSubscribed) viewModel.nextButtonPressed()
            // Runs for either answer and re-enables the layout using the mode captured when the
            // alert opened.
            enableLayoutAfterAlert(value?.defaultStoic ?: false)
        }
    }

    //endregion UI FLOW
}
