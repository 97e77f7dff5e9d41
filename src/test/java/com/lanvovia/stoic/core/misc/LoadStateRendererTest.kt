/*
 * Renders LoadStateRenderer in its Error state inside StoicTheme. It checks that the error text
 * shows and that tapping the retry button calls onRetry exactly once.
 */
package com.lanvovia.stoic.core.misc

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.theme.StoicTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A core component in StoicTheme (its fonts and colours from the resources) under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class LoadStateRendererTest {

    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun errorShowsMessageAndRetries() {
        // Counts every onRetry call, so one click must leave it at 1.
        var retries = 0
        compose.setContent {
            StoicTheme {
                LoadStateRenderer(state = LoadState.Error(Exception("offline")), onRetry = { retries++ }) { data: String -> }
            }
        }
        // The match uses substring = true, so it passes even if the node holds more text around
        // this phrase.
        compose.onNodeWithText("Something went wrong", substring = true).assertExists()
        compose.onNodeWithText("Try again").performClick()
        assertEquals(1, retries)
    }
}
