/*
 * Maps the referral status flags to drawable and color resource IDs for the referral screen's
 * background, fee and discount texts.
 */
package com.lanvovia.stoic_android.ui.activities.referral

import com.lanvovia.stoic_android.R

class ReferralColorScheme(
	var backgroundImage: Int,
	var feeBaseColor: Int,
	var feeInitialColor: Int,
	var discountColor: Int
) {
	companion object {

		fun getColorSchemeForInvitesStatus(
			hasInvites: Boolean,
			hasDiscount: Boolean
		): ReferralColorScheme {
			// Either flag switches to the "on" look, but only a discount makes the initial fee
			// light green; otherwise it is transparent.
			val active = hasInvites || hasDiscount
			return ReferralColorScheme(
				backgroundImage = if (active) R.drawable.referral_background_on else R.drawable.referral_background_off,
				feeBaseColor = if (active) R.color.buttonPrimaryTextColor else R.color.textColorTitle,
				feeInitialColor = if (hasDiscount) R.color.lightGreen else android.R.color.transparent,
				discountColor = if (active) R.color.buttonPrimaryTextColor else R.color.neutralGreyColor
			)
		}
	}
}
