package com.lanvovia.stoic.feature.intercom

import android.content.Context
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.intercom.impl.StoicIntercomImpl
import io.intercom.android.sdk.Intercom
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A user change reaches the Intercom SDK through the app's StoicIntercom (with a key of the length the SDK accepts). */
@RunWith(RobolectricTestRunner::class)
class StoicIntercomTest {

    private val defaultProxy = ProxySelector.getDefault()

    @After
    fun tearDown() {
        ProxySelector.setDefault(defaultProxy)
    }

    @Test
    fun userChangeRegistersTheUserWithIdEmailAndHash() {
        // The SDK's own requests go to a closed port on this machine.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
            override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) {}
        })
        val app = RuntimeEnvironment.getApplication()
        val intercom: StoicIntercom = StoicIntercomImpl("android_sdk-" + "0".repeat(40), "testapp")
        intercom.init(app)

        intercom.configureWith(StoicIntercom.Properties("42", "ann@example.com", "hash-42"))

        val registration = Intercom.client().fetchLoggedInUserAttributes()!!
        assertEquals("42", registration.userId)
        assertEquals("ann@example.com", registration.email)
        val prefs = app.getSharedPreferences("INTERCOM_SDK_USER_PREFS", Context.MODE_PRIVATE)
        assertEquals("hash-42", prefs.getString("intercomsdk-session-SecureMode_HMAC", null))
    }
}
