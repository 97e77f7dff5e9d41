/*
 * Builds the localized card lists shown in the onboarding help carousels. There is one list for
 * the intention step and one for the API-key step. Each card holds a title, an image, an optional
 * button label and a click action. Each action first logs an analytics event with the card's
 * index, then usually opens a matching support article.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding

import android.content.Context
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardContent
import sh.avo.Avo

object OnboardingCardsContent {

    fun intentionCardsContent(context: Context): List<CardContent> {
        // The index passed by each card is its position in the list, so analytics can tell the
        // cards apart.
        val afterCardButtonAction: (index: Int) -> Unit = { Avo.feeIntentionHelpCardOpened(it) }

        return listOf(
            CardContent(
                context.LS(R.string.OnboardingCardsintention_0_title),
                R.drawable.intention_card_0,
                context.LS(R.string.OnboardingCardssee_how_title),
                action = {
                    afterCardButtonAction.invoke(0)
                    Support.showArticle(SupportArticle.IntentionPartOfAccount)
                }
            ),
            CardContent(
                context.LS(R.string.OnboardingCardsintention_1_title),
                R.drawable.intention_card_1,
                context.LS(R.string.OnboardingCardssee_why_title),
                action = {
                    afterCardButtonAction.invoke(1)
                    Support.showArticle(SupportArticle.IntentionAdditionalFees)
                }
            ),
            CardContent(
                context.LS(R.string.OnboardingCardsintention_2_title),
                R.drawable.intention_card_2,
                null,
                action = {
                    afterCardButtonAction.invoke(2)
                }
            )
        )
    }

    /**
     * Returns a single card, so only index 0 is ever reported here.
     */
    fun apiKeyCardsContent(context: Context): List<CardContent> {
        val afterCardButtonAction: (index: Int) -> Unit = { Avo.connectApikeyHelpCardOpened(it)}

        return listOf(
            CardContent(
                context.LS(R.string.OnboardingCardsapi_key_0_title),
                R.drawable.api_key_card_0,
                context.LS(R.string.OnboardingCardssee_how_title),
                action = {
                    afterCardButtonAction.invoke(0)
                    Support.showArticle(SupportArticle.ApiKeyHowTo)
                }
            )
        )
    }
}
