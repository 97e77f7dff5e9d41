/*
 * Shows the confirmation screen for a stopped allocation strategy. It records an analytics event
 * when opened, and offers a toolbar chat action and a bottom button that go back to the main
 * screen. A toolbar sits above a weighted content column, and a spacer inside that column pins the
 * button to the bottom.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.uikit.TextHeader
import com.lanvovia.stoic.core.uikit.TextPlainText
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.allocation.ui.R
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.core.ui.R as CoreUiR

@Composable
fun StrategyIsStopped(accountId: String, navController: StoicNavController) {
    // The onOpened callback logs the withdrawal-stop show event; how often it fires is decided by
    // TrackScreenAnalytic.
    TrackScreenAnalytic(
        onOpened = {
            Avo.allocationWithdrawalStopShow()
        }
    )
    Column {
        // With onBackClick set to null, the toolbar gets no back handler, so leaving the screen
        // goes through the chat action or the bottom button.
        Toolbar(
            onBackClick = null,
            actionIcon = painterResource(id = CoreUiR.drawable.chat_icon),
            onAction = {
                navController.navigate(StoicRoute.Intercom.Messenger.path)
            }
        )
        // weight(1f) gives this column all the height left below the toolbar, which the Spacer
        // further down needs to push the button to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp)
        ) {

            // fillMaxWidth then aspectRatio(1f) makes a square box, and the later 72dp horizontal
            // padding shrinks the drawn image inside that box.
            Image(
                painter = painterResource(id = R.drawable.ic_disconect),
                contentDescription = "ok image",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 1f)
                    .padding(horizontal = 72.dp)
            )

            TextHeader(
                text = "Strategy is stopped".uppercase(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            TextPlainText(
                text = "The withdrawn amount will be converted to USDT within a few hours",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(1f))
            // The chat action uses navigate, but this button calls setRoot with the main screen
            // path.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Got it",
                onClick = {
                    navController.setRoot(StoicRoute.MainScreen.path)
                })
        }
    }
}
