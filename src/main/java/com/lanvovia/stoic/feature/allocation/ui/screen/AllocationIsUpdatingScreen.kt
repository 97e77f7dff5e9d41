/*
 * Confirms that an allocation change was submitted, and uses isDeallocation to pick the analytics
 * event, the image and the message. The toolbar's chat button opens the messenger, and the bottom
 * button leaves the flow for the main screen.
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

@Composable
fun AllocationIsUpdatingScreen(
    accountId: String,
    isDeallocation: Boolean,
    navController: StoicNavController
) {
    // Reports one of two Avo show events, chosen only by isDeallocation.
    TrackScreenAnalytic {
        if (isDeallocation) {
            Avo.allocationWithdrawalShow()
        } else {
            Avo.depositAllocationIsUpdatingShow()
        }
    }

    Column {
        // The back slot shows a chat icon and navigates to the Intercom messenger route instead of
        // popping this screen.
        Toolbar(
            backIcon = painterResource(id = com.lanvovia.stoic.core.ui.R.drawable.chat_icon),
            onBackClick = {
                navController.navigate(route = StoicRoute.Intercom.Messenger.path)
            }
        )
        // weight(1f) makes this column take all the height below the toolbar, which the Spacer
        // below needs in order to push the button to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // fillMaxWidth plus aspectRatio(1f) gives a square box, and the later padding insets
            // the drawn image 72dp on each side inside it.
            Image(
                painter = painterResource(id = if (isDeallocation) R.drawable.ic_updating else R.drawable.ic_thumb_up),
                contentDescription = "ok image",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(horizontal = 72.dp)
            )

            TextHeader(
                text = "Allocation is Updating".uppercase(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )

            TextPlainText(
                text = if (isDeallocation) "The withdrawn amount will be converted to USDT within a few hours"
                else "Your funds will be added to the strategy within a few hours",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            // Absorbs the remaining height, so the button sits at the bottom edge however long the
            // text above it is.
            Spacer(modifier = Modifier.weight(1f))
            // Calls setRoot with the main screen path, unlike the toolbar action, which calls
            // navigate.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Got it",
                onClick = {
                    navController.setRoot(StoicRoute.MainScreen.path)
                }
            )
        }
    }
}
