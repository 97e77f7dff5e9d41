/*
 * Starts Koin with only customerIOModule and logs a user in through the app's CustomerIO. It then
 * reads the SDK object that the same module provides and checks its identifier, its profile
 * attributes and the events it recorded.
 */
package com.lanvovia.stoic.feature.customerio

import com.lanvovia.stoic.feature.customerio.api.CustomerIO
import com.lanvovia.stoic.feature.customerio.api.login
import com.lanvovia.stoic.feature.customerio.impl.di.customerIOModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A login through the app's CustomerIO, as customerIOModule wires it, identifies the user and then tracks the login. */
@RunWith(RobolectricTestRunner::class)
class CustomerIOTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loginIdentifiesThenTracks() = runBlocking {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(customerIOModule)
        }.koin
        // join waits for the login job, so the SDK calls are done before the asserts read them.
        koin.get<CustomerIO>().login("42", "ann@example.com").join()

        val sdk = koin.get<io.customer.sdk.CustomerIO>()
        assertEquals("42", sdk.identifier)
        assertEquals(mapOf("platform" to "android", "user_id" to "42", "id" to "42", "email" to "ann@example.com"), sdk.profileAttributes)
        // Exactly one event is expected: a track named login.
        assertEquals(listOf("track" to "login"), sdk.events.map { it.type to it.name })
    }
}
