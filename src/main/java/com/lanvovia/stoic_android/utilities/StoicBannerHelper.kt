/*
 * Builds the infographics page URL from a SHA-256 hash of the prefix "infographics" joined with
 * the user id. It also formats token amounts for display.
 */
package com.lanvovia.stoic_android.utilities

import com.lanvovia.helpers.loge
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat

object StoicBannerHelper {

	/**
	 * Returns null when hashing fails, instead of producing a URL with no path.
	 */
	fun get2021InfographicsUrl(userId: String) = generateInfographicsHash(userId)?.let { "${INFOGRAPHICS_BASE_URL}$it" }

	fun formatStoicTokenAmount(amount: Float): String {
		if (amount == 0f) return "0"

		// Non-zero amounts always show two decimals, for example 1.5 gives "1.50". The separator
		// follows the default locale.
		return DecimalFormat("0.00").format(amount)
	}

	fun generateInfographicsHash(userId: String): String? {
		try {
			val postCode = "infographics"
			val hash = "$postCode$userId"
			val md = MessageDigest.getInstance("SHA-256")
			// Signum 1 makes the digest a non-negative number, so the hex output has no minus
			// sign. Leading zero nibbles are dropped by toString(16).
			val bigInt = BigInteger(1, md.digest(hash.toByteArray()))
			return bigInt.toString(16).padStart(32, '0')
		} catch (e: Exception) {
			loge(e)
			return null
		}
	}

	// * Variables

	const val STOIC_TOKEN_WHITEPAPER_LINK = "https://token.example/?utm_source=android"

	private const val INFOGRAPHICS_BASE_URL = "https://app.example/infographics/"
}
