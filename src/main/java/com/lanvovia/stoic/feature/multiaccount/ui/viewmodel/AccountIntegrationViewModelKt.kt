/*
 * Holds fixed toolbar title states for each exchange connection screen and builds the dialog shown
 * when API key validation fails. The dialog builder drops errors that have neither a title nor a
 * message. It then renders the remaining errors twice, once as styled annotated text and once as
 * plain text, both in the same order.
 */
@file:JvmName("AccountIntegrationViewModelKt")

package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

/**
 * Unlike the other states here, this one carries a non-empty description.
 */
val BinanceIntegrationWithFastApiAccountTitleState = TitleState(
    title = "Connect binance",
    description = "Integrate your account with Auto-Connect or manually via an API Key",
    withBackButton = true
)

val BinanceIntegrationAccountTitleState = TitleState(
    title = "Connect Binance",
    description = "",
    withBackButton = true
)
val BinanceUSIntegrationAccountTitleState = TitleState(
    title = "Connect Binance US",
    description = "",
    withBackButton = true
)
val CoinbaseintegrationAccountTitleState = TitleState(
    title = "Connect Coinbase", withBackButton = true
)

val KuCoinintegrationAccountTitleState = TitleState(
    title = "Connect Kucoin", withBackButton = true
)

val CryptoComIntegrationAccountTitleState = TitleState(
    title = "Connect Crypto.com", withBackButton = true
)
val OkxIntegrationAccountTitleState = TitleState(
    title = "Connect OKX", withBackButton = true
)
val ByBitIntegrationAccountTitleState = TitleState(
    title = "Connect ByBit", withBackButton = true
)

private val changeApiKeysTitleState =
    TitleState(title = "Api key integration", withBackButton = true)


fun getAccEventFromApiValidationError(error: ApiKeyValidationError): StoicDialogState {
    // An error is kept when either field is present, so an entry with only a message still
    // appears, shown with a placeholder title.
    val listOfTitlesAndMessages = error.errors.mapNotNull {
        if (it.title == null && it.message == null) {
            return@mapNotNull null
        } else {
            Pair(it.title, it.message)
        }
    }
    return StoicDialogState(
        title = "Integration failed",
        message = {
            buildAnnotatedString {
                // Colors are read from MaterialTheme when this lambda runs, so it must be invoked
                // in a composable context.
                listOfTitlesAndMessages.forEachIndexed { index, (title, message) ->
                    val titleToUse = title
                    val messageToUse = message


                    // Two line breaks separate entries. For errors A and B the text is A's title,
                    // a newline, A's message, a blank line, then B's title.
                    if (index > 0) {
                        append("\n")
                        append("\n")
                    }

                    // The nested styles combine, so the title is semibold and neutral_10, while
                    // the message below gets only neutral_30.
                    withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colors.neutral_10
                            )
                        ) {
                            append(titleToUse ?: "Unknown error")
                        }
                    }
                    append("\n")
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.neutral_30
                        )
                    ) {
                        append(messageToUse ?: "No error message provided")
                    }
                }
            }
        },
        messageRaw = listOfTitlesAndMessages.joinToString("\n\n") { (title, message) ->
            val titleToUse = title
            // Unlike the styled text, the raw form has no placeholders, so a null title or message
            // is written as the text null. A blank line also separates each title from its
            // message.
            val messageToUse = message
            "${titleToUse}\n\n${messageToUse}"
        },
        primaryButtonText = "Refine API key",
        primaryOnClick = {},
    )
}
