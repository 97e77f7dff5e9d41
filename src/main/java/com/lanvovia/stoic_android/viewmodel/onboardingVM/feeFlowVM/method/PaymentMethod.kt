/*
 * Lists the payment choices that the fee flow routes between.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method

enum class PaymentMethod {
    erc20,
    binance
}
