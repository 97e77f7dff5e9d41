/*
 * Ensures text carries a dollar sign: text without "$" gets one in front, a lone "$" becomes
 * empty, and null stays null.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention

class IntentionStringConverter {

    fun getFormattedIntentionStringValueFrom(text: String?): String? {

        text ?: return null // if null return null

        // A "$" anywhere counts, so "12$" is returned unchanged.
        return when (text.contains("$",ignoreCase = true)) {
            true -> if(text=="$"){
                ""
            }
            else text
            false -> "$$text"
        }
    }
}
