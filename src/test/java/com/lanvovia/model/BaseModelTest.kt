/*
 * Tests BaseModel, the Realm-backed store for the legacy models, under Robolectric with the
 * modules of AppModulesTest. The first test saves a User with its Session and reads it back
 * through the model, through User's own lookups and through the AuthTokenPersistence in scope. The
 * second checks that only the latest batch of a type is returned and that clearOldData deletes
 * superseded rows. The third opens the store at two schema versions to check migration and reset.
 */
package com.lanvovia.model

import com.lanvovia.model.base.BaseModel
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import com.lanvovia.stoic_android.logic.LegacyAuthPreferencesProxyImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The legacy models kept in Realm (the stand-in) through the app's BaseModel. */
@RunWith(RobolectricTestRunner::class)
class BaseModelTest : AppModulesTest() {

    /**
     * Deletes the legacy access and refresh tokens after each test. Saving a Session makes them
     * readable through AuthTokenPersistence, so without this they would carry into the next test.
     */
    @After
    fun dropLegacyTokens() = runBlocking { LegacyAuthPreferencesProxyImpl().run { deleteAccess(); deleteRefresh() } }

    @Test
    fun userAndItsSessionAreKeptAndReadBack() = runBlocking {
        // drop is called first so the checks see only what this test saves.
        val model = BaseModel.instance.apply { drop() }
        val user = User().apply {
            email = "ann@example.org"
            token = Session().apply { access_token = "a1"; refresh_token = "r1" }
        }
        var saved: Any? = null
        // The callback's first argument is the saved object. The assertion right after relies on
        // save calling it before returning.
        model.save(user, { result, _ -> saved = result })

        assertSame(user, saved)
        // the session was stored with its user and is found on its own
        assertEquals("a1", User.session?.access_token)
        assertEquals("ann@example.org", User.current?.email)
        // the saved tokens are the legacy ones that the auth layer falls back on
        assertEquals(AuthTokens(AccessToken("a1"), RefreshToken("r1")), scope.get<AuthTokenPersistence>().read())
    }

    @Test
    fun onlyTheLatestEntriesAreKeptAndOlderOnesDeletedLater() {
        val model = BaseModel.instance.apply { drop() }
        // Builds a save date the given number of hours in the past.
        fun hoursAgo(hours: Long) = Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours))
        val old = Event().apply { id = "a" }
        model.save(listOf(old), null, hoursAgo(4))
        // This later batch is the one getCached returns, with each index following list order: b
        // is 0 and c is 1.
        model.save(listOf(Event().apply { id = "b" }, Event().apply { id = "c" }), null, hoursAgo(3))

        val latest = model.getCached(Event::class.java, false)!!
        assertEquals(listOf("b" to 0, "c" to 1), latest.map { it.id to it.index })
        // three hours is past the fresh-cache age
        assertEquals(emptyList<Event>(), model.getCached(Event::class.java, true))
        // Before clearOldData the superseded entry a is still stored; after it, a is deleted and
        // only the latest batch remains.
        assertTrue(old.isValid)
        model.clearOldData()
        assertFalse(old.isValid)
        assertEquals(listOf("b", "c"), model.getCached(Event::class.java, false)!!.map { it.id })
    }

    @Test
    fun newerSchemaIsMigratedAndOlderOneStartsAfresh() {
        val context = RuntimeEnvironment.getApplication()
        // Each call builds a new BaseModel with no-op callbacks and opens the store at the given
        // version string.
        fun opened(version: String) = BaseModel({}, {}).apply { prepareModel(context, version) }
        opened("3.5").save(User().apply { email = "bo@example.org" }, null)

        val upgraded = opened("3.6")
        assertEquals("bo@example.org", upgraded.getCached(User::class.java, false)!!.single().email)
        // The ExperimentModel class is in the schema once the store is opened at 3.6.
        assertNotNull(upgraded.realm!!.schema.get("ExperimentModel"))

        // Reopening at the older 3.5 finds no User, so the store is started empty rather than
        // kept.
        assertEquals(emptyList<User>(), opened("3.5").getCached(User::class.java, false))
    }
}
