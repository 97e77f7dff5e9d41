/*
 * Starts Koin with databaseModule on the Robolectric application and takes CacheRegistry from the
 * app scope. It then walks two keys through save, expiry, contains, delete and deleteAll; one key
 * is kept fresh and the other is saved already expired. Each test instance starts its own Koin and
 * tearDown stops it, so a later startKoin never meets a running one.
 */
package com.lanvovia.stoic.database

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.getOrCreateScope
import com.lanvovia.stoic.database.di.databaseModule
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cache registry as the app wires it: databaseModule's SQLDelight database on Android's SQLite. */
@RunWith(RobolectricTestRunner::class)
class CacheRegistryTest {

    /**
     * This runs at construction, and JUnit builds a new instance for each test method.
     */
    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(databaseModule)
    }.koin

    private val registry = koin.getOrCreateScope(appScope).get<CacheRegistry>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun freshExpiredAndDeleted() = runBlocking {
        val fresh = CacheKeys.USER_ACCOUNT_PORTFOLIO("42")
        val stale = CacheKeys.USER_CACHE_KEY
        // A key that was never saved counts as expired and is not contained.
        assertTrue(registry.expired(fresh))
        assertFalse(registry.contains(fresh))

        registry.save(fresh)
        // A lifetime of -1 minute leaves the key stored but expired at once, as the next asserts
        // require.
        registry.save(stale, expireInMinutes = -1)
        assertFalse(registry.expired(fresh))
        assertTrue(registry.expired(stale))
        assertTrue(registry.contains(stale))

        registry.delete(fresh)
        assertFalse(registry.contains(fresh))
        assertTrue(registry.expired(fresh))

        registry.deleteAll()
        assertFalse(registry.contains(stale))
    }
}
