/*
 * Shows MainBottomBarScreen as the only destination for a freshly signed-up user, with the inbox
 * and strategy-choice UI modules loaded. The strategies tab must offer Connect, and tapping the
 * Inbox tab must show the feed's story.
 */
package com.lanvovia.stoic.feature.bottomnav

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.composable
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.bottomnav.ui.screen.MainBottomBarScreen
import com.lanvovia.stoic.feature.inbox.ui.screen.inboxViewModelModule
import com.lanvovia.stoic.feature.strategy.ui.ChooseStrategyUiModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainBottomBarTest : GraphTest() {

    @Test
    fun theStrategiesTabOffersAStrategyAndTheInboxTabShowsTheFeed() {
        // The extra modules are loaded into Koin before the content is set, for the tabs to
        // resolve from.
        showGraph("main", inboxViewModelModule, ChooseStrategyUiModule) { nav ->
            composable("main") { MainBottomBarScreen(nav) }
        }
        // a user with no exchange account is offered the strategies to choose from
        waitForText("Connect")
        compose.onNodeWithText("Inbox").performClick()
        waitForText("Fees explained")
    }
}
