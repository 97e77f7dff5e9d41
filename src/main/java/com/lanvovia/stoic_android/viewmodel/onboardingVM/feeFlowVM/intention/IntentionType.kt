/*
 * Classifies the fee screen input and maps each class to color states. getIntentionTypeFor gives
 * Valid when a fee was computed, Empty for empty text and Invalid otherwise. getUIInfo combines
 * that with whether the text is active into a Triple of title state, hint state and an isHint
 * flag.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention

enum class IntentionType {
    Valid,
    Invalid,
    Empty;

    fun getUIInfo(isActiveText: Boolean): Triple<IntentionUIState, IntentionUIState,Boolean> {
        var title: IntentionUIState = IntentionUIState.Inactive
        var hint: IntentionUIState = IntentionUIState.Inactive
        // True only for Invalid, even though the hint state stays Inactive in that case.
        var isHint = this == Invalid


        when (this) {
            Valid -> {
                title = if (isActiveText) IntentionUIState.Active else IntentionUIState.Inactive
                // Title and hint swap: active text gives an Active title with an Inactive hint,
                // and the reverse when the text is inactive.
                hint = if (isActiveText) IntentionUIState.Inactive else IntentionUIState.Active
            }
            Empty -> {
                title = if (isActiveText) IntentionUIState.Active else IntentionUIState.Inactive
                hint = IntentionUIState.Inactive
            }
            Invalid -> {
                title = IntentionUIState.Invalid
                hint = IntentionUIState.Inactive
            }
        }

        return Triple(title,hint,isHint)
    }

    companion object {
        fun getIntentionTypeFor(fee: String?, portfolio: String): IntentionType {
            // Any non-null fee wins, even with empty portfolio text; the inner returns leave the
            // function directly.
            return fee?.let {
                return Valid
            } ?: if (portfolio.isEmpty()) {
                return Empty
            } else {
                return Invalid
            }
        }
    }
}
