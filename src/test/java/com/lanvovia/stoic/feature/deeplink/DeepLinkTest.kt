/*
 * Parses deep-link URIs in two ways. DeepLinkStore.handleDeeplink gives a StoicDeeplink for a view
 * intent, and getStoicRouteFromDeeplink maps a screen link to a StoicRoute or to null. The tests
 * cover screen links with and without extra query parameters, plus token links and the Binance
 * fast-API link.
 */
package com.lanvovia.stoic.feature.deeplink

import android.content.Intent
import android.net.Uri
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.deeplink.processor.DeepLinkStore
import com.lanvovia.stoic.feature.deeplink.processor.DeepLinkStore.StoicDeeplink
import com.lanvovia.stoic.feature.deeplink.processor.getStoicRouteFromDeeplink
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppModulesTest() {

    /**
     * Wraps the link in an ACTION_VIEW intent and blocks on the deferred result.
     */
    private fun open(link: String) = runBlocking {
        DeepLinkStore.handleDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse(link))).await()
    }

    @Test
    fun aScreenLinkRoutesToItsScreen() = runBlocking {
        val link = open("stoic://open?screen=inbox&story_id=2") as StoicDeeplink.OpenScreen
        // The screen value becomes the name, and every other query parameter goes into the map.
        assertEquals(StoicDeeplink.OpenScreen("inbox", mapOf("story_id" to "2")), link)
        assertEquals(StoicRoute.InboxStory("2"), getStoicRouteFromDeeplink("stoic://open?screen=inbox&story_id=2")!!.route)
        // Without story_id, inbox maps to the feed route Inbox(true) rather than to a story.
        assertEquals(StoicRoute.Inbox(true), getStoicRouteFromDeeplink("stoic://open?screen=inbox")!!.route)
        assertEquals(StoicRoute.Payment.PlanSelector, getStoicRouteFromDeeplink("stoic://open?screen=choose_payment")!!.route)
        // an API key screen needs its account, and an unknown screen goes nowhere
        assertNull(getStoicRouteFromDeeplink("stoic://open?screen=change_api_keys"))
        assertNull(getStoicRouteFromDeeplink("stoic://open?screen=nowhere"))
    }

    @Test
    fun tokenAndProviderLinksAreRecognised() {
        assertEquals(StoicDeeplink.ChangeEmail("t1"), open("stoic://change_email?token=t1"))
        assertEquals(StoicDeeplink.Login("t2"), open("stoic://login?token=t2"))
        // The inner link is URL-encoded, so its own query stays inside the single link parameter.
        // Its error_code and error_message then become the Error fields.
        assertEquals(StoicDeeplink.BinanceFastApi.Error("7", "no"),
            open("stoic://binance-fast-api?link=" + Uri.encode("stoic://r?error_code=7&error_message=no")))
    }
}
