/*
 * Builds StoicIntercomImpl with a test key and app id. Before each test it sends all non-local
 * HTTP to a closed local port and initialises the SDK. It then checks two paths into the Intercom
 * SDK: an article route starts an Intercom activity carrying the article, and configureWith logs
 * the user in with id, email and identity hash.
 */
package com.lanvovia.stoic.feature.intercom

import android.content.Intent
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.intercom.impl.StoicIntercomImpl
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.Intercom
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A user change reaches the Intercom SDK through the app's StoicIntercom (with a key of the length the SDK accepts). */
@RunWith(RobolectricTestRunner::class)
class StoicIntercomTest {

    private val app = RuntimeEnvironment.getApplication()
    private val intercom: StoicIntercom = StoicIntercomImpl("android_sdk-" + "0".repeat(40), "testapp")

    @Before
    fun setUp() {
        // The SDK's own requests (made later too, so this stays) go to a closed port on this machine.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(
                if (uri.host in listOf("localhost", "127.0.0.1", "[::1]")) Proxy.NO_PROXY
                else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9))
            )
            // Failures are ignored here, so the SDK's failed connections are not reported through
            // the selector.
            override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) {}
        })
        intercom.init(app)
    }

    @Test
    fun articleRouteOpensTheArticleInIntercom() {
        val (activity, uri) = intercom.buildArticleIntentData(IntercomArticle.Hedging.id)
        // Creating the activity from the built intent makes it start the Intercom activity, which
        // is then read from the application's started-activity queue.
        Robolectric.buildActivity(activity.java, Intent(app, activity.java).setData(uri)).create()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(true, opened.component!!.className.startsWith("io.intercom."))
        // The started intent's extras must include the id the test expects for
        // IntercomArticle.Hedging.
        assertEquals(true, opened.extras.toString().contains("4885508"))
    }

    @Test
    fun userChangeRegistersTheUserWithIdEmailAndHash() {
        intercom.configureWith(StoicIntercom.Properties("42", "ann@example.com", "hash-42"))

        val registration = Intercom.client().fetchLoggedInUserAttributes()!!
        assertEquals("42", registration.userId)
        assertEquals("ann@example.com", registration.email)
        // The hash is read from the SDK's user identity, where it is kept as hmac.
        assertEquals("hash-42", Injector.get().userIdentity.hmac)
    }
}
