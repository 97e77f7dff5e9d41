/*
 * Holds the user facts sent to Intercom and builds them from raw account state. Key validity
 * becomes a disconnected flag and the balance becomes text, so a null balance gives "0.0".
 */
package com.lanvovia.stoic.feature.intercom.impl

class IntercomAttributes(
    val isDemo: Boolean,

    val isApiDisconnected: Boolean,

    val portfolioSize: String,

    val profitSize: String?
) {
    companion object {
        fun attributesForUser(
            isDemo: Boolean,
            hasValidKeys: Boolean,
            balance: Double?,
            profit: String?
        ) = IntercomAttributes(
            isDemo = isDemo,
            isApiDisconnected = !hasValidKeys,
            portfolioSize = (balance ?: 0.0).toString(),
            profitSize = profit?.let {
                // For demo users a profit is always reported as "0.0". A null profit stays null
                // even for demo users.
                if (isDemo) "0.0"
                else it
            }
        )
    }
}
