/*
 * Computes a fee as a percentage of a portfolio amount typed with a dollar sign, and formats it to
 * two decimals; getIntentionFromString chains parsing, the fee rule and dollar formatting.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention

class FeeIntentionCalculator {

    fun getFeeAmount(
        string: String,
        feeAmount: Float
    ): Double? {
        val portfolioValue = string.replace("$", "").toDoubleOrNull()
        return getFeeAmount(portfolioValue, feeAmount)
    }

    // No fee for missing values or portfolios below 1000
    private fun getFeeAmount(
        portfolioValue: Double?,
        feeAmount: Float
    ): Double? {
        if (portfolioValue == null || portfolioValue < 1000.0) {
            return null
        }
        // feeAmount is a percent: 2000.0 at 1.5 gives 30.0, formatted as "$30.00".
        val fee = portfolioValue * feeAmount.toDouble() / 100.0
        return fee
    }

    fun getIntentionFromString(string: String, feeAmount: Float): String? {
        return getFeeAmount(string, feeAmount)?.let { formatFeeAmountWithDollar(it) }
    }

    fun formatFeeAmountWithDollar(feeAmount: Double): String {
        return "$" + String.format("%.2f", feeAmount)
    }

    fun formatFeeAmountWithoutDollar(feeAmount: Double): String {
        // Drops only the leading "$", so "$30.00" becomes "30.00".
        return formatFeeAmountWithDollar(feeAmount).drop(1)
    }
}
