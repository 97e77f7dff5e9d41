/*
 * Bundles a user id with the fixed one-link id and referral key that buildLinkGenerator reads. The
 * companion factory only wraps the constructor.
 */
package com.lanvovia.helpers.analytics

class AppsflyerLinkGeneratorData(var userID: String) {
	companion object {
		fun getAppsflyerLinkGeneratorInfoForUserID(userID: String): AppsflyerLinkGeneratorData {
			return AppsflyerLinkGeneratorData(userID)
		}
	}

	val linkID = "kRF6"
	val referralKey = "Stoic_referral"
}
