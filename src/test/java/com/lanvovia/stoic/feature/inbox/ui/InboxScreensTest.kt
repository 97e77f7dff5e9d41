/*
 * Shows InboxGraph at the feed route, waits for the story titled Fees explained and opens it. It
 * then waits for the story's full text.
 */
package com.lanvovia.stoic.feature.inbox.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.inbox.ui.screen.inboxViewModelModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InboxScreensTest : GraphTest() {

    @Test
    fun theFeedListsTheStoriesAndOneOpens() {
        showGraph(StoicRoute.Inbox(true).path, inboxViewModelModule) { InboxGraph(it) }
        // newest first
        waitForText("Fees explained")
        compose.onNodeWithText("Fees explained").performClick()
        // The opened text starts with the title, so the wait needs the whole sentence to tell the
        // story apart from its feed row.
        waitForText("Fees explained. How the management fee is counted.")

    }
}
