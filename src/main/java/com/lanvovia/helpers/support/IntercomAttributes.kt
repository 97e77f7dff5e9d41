/*
 * Turns account state into Intercom custom user attributes: attributesForUser normalizes the
 * inputs into an instance, and toDict flattens it into the map sent with the user update.
 */
package com.lanvovia.helpers.support

class IntercomAttributes(var isDemo: Boolean,
                         var isApiDisconnected: Boolean,
                         var portfolioSize: String,
                         var profitSize: String?) {
	companion object {
		fun attributesForUser(isDemo: Boolean, hasValidKeys: Boolean, balance: Double?, profit: String?): IntercomAttributes {
			// demo accounts always report zero profit
			val profitVal = if (profit != null) if (isDemo) "0.0" else profit else null
			// Valid keys invert into the disconnected flag, and a null balance reports "0.0".
			val intercomAttributes = IntercomAttributes(isDemo, !hasValidKeys, (balance
				?: 0.0).toString(), profitVal)
			return intercomAttributes
		}
	}

	fun toDict(): Map<String, Any> {
		val map = mutableMapOf<String, Any>()
		map["is_demo"] = isDemo
        map["api_disconnected"] = isApiDisconnected
		map["current_portfolio_size"] = portfolioSize
		// profit_size is omitted when profit was null.
		if (profitSize != null) {
            map["profit_size"] = profitSize!!
		}
		return map
	}
}
