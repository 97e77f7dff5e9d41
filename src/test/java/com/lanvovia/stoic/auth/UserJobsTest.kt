/*
 * Covers the user profile through UserRepository and UserModel, the offline copy that
 * OfflineUserPersistence keeps in the encryptedAppPreference store, A/B experiments loaded by
 * ABPlatformModel, and AuthTokenPersistence reading tokens written to the older AuthPreferences.
 * Each test that needs a session registers first, and the backend answers the profile and
 * experiment calls.
 */
package com.lanvovia.stoic.auth

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import com.lanvovia.model.preferences.AuthPreferences
import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.core.domain.api.encryptedAppPreference
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId
import com.lanvovia.stoic.feature.abplatform.domain.extension.ConnectionBehindVariant
import com.lanvovia.stoic.feature.abplatform.domain.extension.getConnectionBehindPaywall
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistence
import com.lanvovia.stoic.feature.user.domain.UserModel
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.preference.api.AppPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile, offline user, A/B experiments and the stored tokens through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest : AppModulesTest() {

    private fun signUp(email: String) = runBlocking { scope.get<AuthModel>().register(email, null, true).await() }

    @Test
    fun profileIsFetchedEditedAndKeptOffline() = runBlocking {
        signUp("fay@example.org")
        // The patch goes out with the snake_case key "first_name", and the edited user comes back
        // with firstName set.
        val edited = scope.get<UserRepository>().patchUser(buildJsonObject { put("first_name", "Fay") }).get()
        assertEquals("Fay", edited?.firstName)

        val userModel = scope.get<UserModel>()
        // skipCache forces a GET of the profile, which the backend logs last; userChanges then
        // emits the edited user.
        userModel.fetch(skipCache = true).await()
        assertEquals("GET /stoic/api/v3/users/profile", backend.requests.last())
        val user = userModel.userChanges.first()
        assertEquals("Fay", user.firstName)

        val offline = scope.get<OfflineUserPersistence>()
        offline.set(user)
        assertEquals(user, offline.read())
        // an entry that no longer decodes is dropped
        scope.get<AppPreference>(encryptedAppPreference).save("OFFLINE_USER", "{")
        // The malformed "{" reads as null instead of throwing, and the key is removed from the
        // preference as well.
        assertNull(offline.read())
        assertFalse(scope.get<AppPreference>(encryptedAppPreference).contains("OFFLINE_USER"))
    }

    @Test
    fun experimentsAreLoadedForTheUser() = runBlocking {
        signUp("gus@example.org")
        // Loading the experiments also sends them to analytics, which RecordingAnalytics logs as a
        // map string.
        assertNotNull(scope.get<ABPlatformModel>().load().get())
        assertTrue("experiments {connection_behind_paywall=enabled}" in events)

        val repository = scope.get<ABPlatformRepository>()
        assertEquals(ConnectionBehindVariant.Enabled, repository.getConnectionBehindPaywall().variant)
        // Asking for ABExperimentId.Unknown yields an error result rather than a default variant.
        assertNotNull(repository.getExperiment(ABExperimentId.Unknown).getError())
    }

    @Test
    fun tokensOfTheOlderAuthStoreAreReadAndDropped() = runBlocking {
        // Tokens are written only to the older AuthPreferences, yet persistence.read() returns
        // them as an AuthTokens pair.
        AuthPreferences.accessToken.set("legacy-access")
        AuthPreferences.refreshToken.set("legacy-refresh")
        val persistence = scope.get<AuthTokenPersistence>()
        assertEquals(AuthTokens(AccessToken("legacy-access"), RefreshToken("legacy-refresh")), persistence.read())

        persistence.deleteAccess()
        // Deleting both tokens also clears the older store's refresh token, so nothing can be read
        // back from either place.
        persistence.deleteRefresh()
        assertNull(persistence.read())
        assertNull(AuthPreferences.refreshToken.get())
    }
}
