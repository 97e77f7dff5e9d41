/*
 * Maps each intention UI state to a color resource id: Active to the enabled button color,
 * Inactive to the inactive text color, Invalid to red.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention

import com.lanvovia.stoic_android.R

enum class IntentionUIState {
    Active,
    Inactive,
    Invalid;

    fun getColorForState(): Int {
        return when(this) {
            Active -> R.color.buttonPrimaryEnabled
            Inactive -> R.color.textColorInactive
            Invalid -> R.color.negativeRed
        }
    }
}
