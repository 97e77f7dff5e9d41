/*
 * Builds the fixed list of three welcome cards shown in the add-funds card carousel, each with a
 * localized title and an image. The first and third cards carry a "see how" action that logs which
 * card was opened and then opens a support article. The middle card has no action title and an
 * empty click handler, so it offers nothing to tap.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds

import android.content.Context
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardContent
import sh.avo.Avo

object AddFundsCardContent{
    fun welcomeCardsContent(context: Context) : List<CardContent> {
        // Reports which help card was opened, by its position in the carousel
        val analyticsAction = { position: Int ->
            Avo.addFundsHelpCardOpened(position)
        }

        // The numbers passed to analyticsAction match each card's index in this list, so
        // reordering or inserting cards means updating them by hand.
        return listOf(
            CardContent(
                context.LS(R.string.AddFundsCardswelcome_0_title),
                R.drawable.add_funds_welcome_card_0,
                actionTitle = context.LS(R.string.OnboardingCardssee_how_title),
                onActionClick = {
                    analyticsAction(0)

                    Support.showArticle(SupportArticle.AddFundsHowFeesCalculated)
                }
            ),
            CardContent(
                context.LS(R.string.AddFundsCardswelcome_1_title),
                R.drawable.add_funds_welcome_card_1,
                actionTitle = null,
                onActionClick = {}
            ),
            CardContent(
                context.LS(R.string.AddFundsCardswelcome_2_title),
                R.drawable.add_funds_welcome_card_2,
                actionTitle = context.LS(R.string.OnboardingCardssee_how_title),
                onActionClick = {
                    analyticsAction(2)

                    Support.showArticle(SupportArticle.AddFundsFiat)
                }
            )
        )
    }
}
