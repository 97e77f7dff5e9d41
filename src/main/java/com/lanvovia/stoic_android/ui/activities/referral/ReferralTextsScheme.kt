/*
 * Builds the two referral status strings, the accepted-invites line and the discount label, from
 * already-computed status values.
 */
package com.lanvovia.stoic_android.ui.activities.referral

import android.content.Context
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.helpers.PLUR
import java.util.Locale

class ReferralTextsScheme(
	var discountText: String,
	var invitesText: String
) {
	companion object {

		fun getTextSchemeForInvitesStatus(
			context: Context,
			hasInvites: Boolean,
			acceptedInvites: Int,
			hasDiscount: Boolean,
			discountValue: String
		): ReferralTextsScheme {
			// The plural form is resolved even when hasInvites is false, although it is then
			// unused.
			val friendsFormat = PLUR(context, R.plurals.Generalfriends, acceptedInvites)
			val invitesText =
				if (hasInvites) "${acceptedInvites} ${friendsFormat} ${context.LS(R.string.Referralaccepted_invites)}" else context.LS(R.string.Referralempty_accepted_invites)
			// With "20%" and hasDiscount, the result is "20%", a space and the off title in
			// uppercase; without a discount the value is left unchanged.
			val discountOff = if (hasDiscount) " " + context.LS(R.string.Referraloff_title).uppercase(Locale.ROOT) else ""
			val discountText = "$discountValue$discountOff"
			return ReferralTextsScheme(discountText, invitesText)
		}
	}
}
