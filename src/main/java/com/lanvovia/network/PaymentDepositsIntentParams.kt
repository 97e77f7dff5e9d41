/*
 * Request parameters that carry one deposit intent number under deposit_intent.
 */
package com.lanvovia.network

class PaymentDepositsIntentParams(depositIntent: Int): Params() {
    init {
        map = mapOf("deposit_intent" to depositIntent)
    }
}
