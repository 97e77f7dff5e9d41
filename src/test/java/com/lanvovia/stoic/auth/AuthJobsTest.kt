/*
 * Runs sign-up, one-time-token login, Google sign-in and token refresh through AuthModel,
 * SessionModel and SessionRepository from the app scope. Outcomes are read from the stored tokens,
 * the session state flow, the `events` recorded by AppModulesTest's doubles, and the backend's
 * request log and outbox. The last two tests pin refresh behavior: an expired access token costs
 * one refresh and one retry of the call, while a spent refresh token clears the tokens and drops
 * the session.
 */
package com.lanvovia.stoic.auth

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.AuthModel.RegisterResponse
import com.lanvovia.stoic.auth.domain.SessionModel
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.auth.domain.isLogining
import com.lanvovia.stoic.feature.user.domain.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-up, login and session jobs through the app's Koin modules against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : AppModulesTest() {

    /**
     * These getters resolve on every access from the current test's scope.
     */
    private val auth get() = scope.get<AuthModel>()
    private val session get() = scope.get<SessionRepository>()
    private val tokens get() = scope.get<AuthTokenPersistence>()

    private fun signUp(email: String) = runBlocking { auth.register(email, null, true).await() }

    @Test
    fun emailSignUpStartsSessionAndExistingEmailFallsBackToLoginEmail() = runBlocking {
        assertEquals(RegisterResponse.Registered, signUp("ann@example.org"))
        assertNotNull(tokens.read())
        assertEquals("ann@example.org", scope.get<UserRepository>().getUser().first()?.email)
        assertEquals(AuthSessionState.Active, session.sessionState.first())
        // containsAll checks only that both entries are present, not their order.
        assertTrue(events.containsAll(listOf("start fetchUser=false", "register Email")))

        // Registering an address that already exists returns RequestedOneTimeToken and sends a
        // message to that address instead.
        assertEquals(RegisterResponse.RequestedOneTimeToken, signUp("ann@example.org"))
        assertNotNull(backend.outbox["ann@example.org"])
    }

    @Test
    fun loginEmailTellsNewAddressesAndMagicLinkLogsIn() = runBlocking {
        // The awaited value is true for an address with no account and false for a registered one.
        assertEquals(true, auth.requestOneTimeToken("nobody@example.org").await())
        signUp("bob@example.org")
        // Drops the session so the login below starts from none.
        session.drop()
        assertEquals(false, auth.requestOneTimeToken("bob@example.org").await())

        val link = backend.outbox.getValue("bob@example.org")
        assertNotNull(auth.loginByOneTimeToken(link).get())
        // The logging-in flag is cleared again once the login has finished.
        assertFalse(isLogining.value)
        assertEquals(AuthSessionState.Active, session.sessionState.first())
        assertTrue("login Email" in events)
        // a one-time token is spent by its login
        assertNotNull(auth.loginByOneTimeToken(link).getError())
    }

    @Test
    fun googleSignInStartsSessionAndFetchesUser() = runBlocking {
        // The backend builds an ID token for the address; the Google path differs from email in
        // recording fetchUser=true and "post-signup".
        auth.googleLogin(backend.googleIdToken("gail@example.org"), null, false).await()
        assertEquals(AuthSessionState.Active, session.sessionState.first())
        assertTrue(events.containsAll(listOf("start fetchUser=true", "post-signup", "register Google")))
        assertEquals("gail@example.org", scope.get<UserRepository>().fetch(skipCache = true).get()?.email)
    }

    @Test
    fun refreshAtLaunchRenewsTokensAndFailsWithoutThem() = runBlocking {
        // With no stored tokens the refresh returns Failure, not an exception.
        assertTrue(scope.get<SessionModel>().refresh().await() is SessionModel.RefreshResult.Failure)
        signUp("cy@example.org")
        val before = tokens.read()
        assertEquals(SessionModel.RefreshResult.Success, scope.get<SessionModel>().refresh().await())
        // A successful refresh stores new tokens, and its request is the last one the backend
        // logged.
        assertNotEquals(before, tokens.read())
        assertEquals("POST /stoic/api/v3/auth/token/refresh", backend.requests.last())
    }

    @Test
    fun expiredAccessIsRefreshedOnceAndTheCallRetried() = runBlocking {
        signUp("dee@example.org")
        val before = tokens.read()
        auth.expireAssessToken().await()
        // Clearing the log leaves only the requests made by the fetch below.
        backend.requests.clear()

        assertEquals("dee@example.org", scope.get<UserRepository>().fetch(skipCache = true).get()?.email)
        // The first profile call is rejected, one refresh follows, and the same call is retried
        // once.
        assertEquals(
            listOf("GET /stoic/api/v3/users/profile", "POST /stoic/api/v3/auth/token/refresh", "GET /stoic/api/v3/users/profile"),
            backend.requests,
        )
        assertNotEquals(before, tokens.read())
    }

    @Test
    fun failedRefreshDropsTheSession() = runBlocking {
        signUp("eve@example.org")
        // expires the access token and spends the stored refresh token
        auth.expireAuthTokens().await()

        // The result is ignored; the outcome is read from the cleared tokens, the session state
        // and the final "drop" event.
        scope.get<UserRepository>().fetch(skipCache = true)
        assertNull(tokens.read())
        assertEquals(AuthSessionState.None, session.sessionState.first())
        assertEquals("drop", events.last())
    }
}
