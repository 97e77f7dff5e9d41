/*
 * Extension functions on HedgingChangeActivity that update its bound views: the next button, the
 * personal hedge percentage, which of the two hedging containers is selected, and the helper text
 * under the choice. enableLayoutAfterAlert reapplies the selection through
 * updateHedgingContainersUI, and both alert functions install a fresh LayoutTransition on the
 * content view. The helper text needs the activity's status to be non-null.
 */
package com.lanvovia.stoic_android.ui.activities.hedging

import android.animation.LayoutTransition
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingHelperValue
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingValue
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS

fun HedgingChangeActivity.configureNextButtonVisibility(visible: Boolean) {
    binding.nextButton.visibility = if (visible) View.VISIBLE else View.GONE
}

fun HedgingChangeActivity.setCurrentMyHedgingTitleValue(title: Int?) {
    // A null title is shown as "0%".
    binding.myHedgeValue.text = "${title ?: 0}%"
}

fun HedgingChangeActivity.disableLayoutOnAlert() {
    val containers = listOf(binding.stoicHedgeContainer, binding.myHedgeContainer)
    // Both containers lose their elevation while the alert is up.
    containers.forEach { it.elevation = 0f }
    binding.content.layoutTransition = LayoutTransition()
}

fun HedgingChangeActivity.enableLayoutAfterAlert(isDynamic: Boolean) {
    updateHedgingContainersUI(isDynamic)
    binding.content.layoutTransition = LayoutTransition()
}

/**
 * When isDynamic is true, the stoic container is selected, myHedgingButton is shown and the slider
 * is hidden. When it is false, the personal container, the default button and the slider are
 * active instead.
 */
fun HedgingChangeActivity.updateHedgingContainersUI(isDynamic: Boolean) {
    binding.stoicHedgeContainer.currentlySelected = isDynamic
    binding.myHedgeContainer.currentlySelected = !isDynamic
    binding.defaultHedgingButton.visibility = if (isDynamic) View.GONE else View.VISIBLE
    binding.myHedgingButton.visibility = if (isDynamic) View.VISIBLE else View.GONE
    binding.slider.sliderVisibilityOn = !isDynamic
}

fun HedgingChangeActivity.updateHedgingHelperTextWithValue(value: HedgingValue?) {
    // Returns without touching the view if status is null, and the let block skips a null value,
    // so the previous helper text stays.
    val status = status ?: return
    value?.let {
        val helperValue = status.getHelperValueForHedging(it)
        val clickable: Boolean
        val helperText: String
        when (helperValue) {
            // NotIdeal is the only case that leaves the helper button clickable.
            HedgingHelperValue.NotIdeal -> {
                clickable = true; helperText = LS(R.string.Hedging_changehedging_helper_not_ideal)
            }
            HedgingHelperValue.Nice -> {
                clickable = false; helperText = LS(R.string.Hedging_changehedging_helper_nice)
            }
            HedgingHelperValue.StoicTake -> {
                clickable = false; helperText = LS(R.string.Hedging_changehedging_helper_stoic)
            }
        }
        val linkText = LS(R.string.Hedging_changehedging_helper_why_title)
        // The "{{value}}" placeholder in the helper string is replaced by the link title.
        val fullString = helperText.replace("{{value}}", linkText)

        val spannable: Spannable = SpannableString(fullString)
        // The whole text is first dimmed with the alpha-80 colour, and the link text is then
        // recoloured on top of it.
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.buttonSecondaryTextColorAlpha80)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The guard skips the highlight when the link text does not occur in the string, for
        // example when a translation has no placeholder. Only the first occurrence is highlighted.
        if (fullString.indexOf(linkText) != -1) {
            spannable.setSpan(
                ForegroundColorSpan(getColor(R.color.buttonSecondaryTextColor)),
                fullString.indexOf(linkText), fullString.indexOf(linkText) + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.hedgingHelperButton.text = spannable
        binding.hedgingHelperButton.isClickable = clickable
    }
}
