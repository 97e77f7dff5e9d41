/*
 * Shows an error card telling the user their portfolio is below the minimal size and to try again
 * later.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanvovia.stoic.core.uikit.ErrorCard

@Composable
internal fun IncorrectPortfolioSize(modifier: Modifier = Modifier) {
    ErrorCard(
        modifier = modifier,
        content = {
            Text("Portfolio below minimal portfolio size, try again later.")
        }
    )
}
