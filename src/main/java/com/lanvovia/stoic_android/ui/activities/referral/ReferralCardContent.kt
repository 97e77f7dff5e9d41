/*
 * Builds the referral help carousel content: a single card whose tap opens the referral program
 * details article through the Intercom service resolved from the app Koin scope, then logs a
 * details-click analytics event.
 */
package com.lanvovia.stoic_android.ui.activities.referral

import android.content.Context
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardContent

object ReferralCardContent {

	fun cardsContent(context: Context): List<CardContent> {
		// Analytics callback fired after the details article is opened
		val onDetailsClick: (Int) -> Unit = { _ ->
			Avo.referralDetailsClick()
		}
		// The list always holds exactly one card, and the index passed to the callback is ignored.
		return listOf(
			CardContent(
				title = context.LS(R.string.Referralcard_0_title),
				imageRes = R.drawable.referral_help_card_0,
				action = {
					StoicKoin.getKoin().appScope().get<StoicIntercom>().showArticle(IntercomArticle.ReferralProgramDetails)
					onDetailsClick(0)
				}
			)
		)
	}
}
