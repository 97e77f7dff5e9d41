/*
 * Drives the legacy ApiData requests through `run`, which records every DataState callback and
 * pumps Robolectric's main looper until a state ends refreshing. Most tests first register through
 * AuthModel so a session exists. Several then drop BaseModel's cache so the legacy call must go to
 * the backend. They check the recorded states, the user kept in User.current, and the request log
 * or outbox of the backend that AppModulesTest starts. Further tests await DepositStore,
 * FeesStore, ReferralStore and RemoteConfigStore results, and the last one pins the order in which
 * ErrorHandler picks a message. After each test both legacy tokens are deleted.
 */
package com.lanvovia.network

import android.os.Looper
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.DepositAndFeesFeeStatus
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.User
import com.lanvovia.model.UserHolder
import com.lanvovia.model.base.BaseModel
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic_android.logic.LegacyAuthPreferencesProxyImpl
import com.lanvovia.stoic_android.logic.DepositStore
import com.lanvovia.stoic_android.logic.FeesStore
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.logic.ReferralStore
import com.lanvovia.stoic_android.logic.RemoteConfigStore
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy network layer (ApiData, BaseNetworkLayer, NetworkBase, BaseParser) and the stores on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LegacyNetworkTest : AppModulesTest() {

    /**
     * Deletes the legacy access and refresh tokens after every test, so a later test such as
     * callWithoutSessionEndsInError starts with neither.
     */
    @After
    fun dropLegacyTokens() = runBlocking { LegacyAuthPreferencesProxyImpl().run { deleteAccess(); deleteRefresh() } }

    /**
     * Registers through the app's AuthModel and blocks until it finishes, so the legacy calls that
     * follow carry that session.
     */
    private fun signUp(email: String) = runBlocking { scope.get<AuthModel>().register(email, null, true).await() }

    /** Runs the call and hands back its states and its loaded result once it ends. */
    private fun run(layer: NetworkLayer, cache: Any? = null, params: Params? = null): Pair<List<DataState>, Any?> {
        // Holds the states in callback order, for example [Loading, Loaded] for an uncached call.
        val states = mutableListOf<DataState>()
        var loaded: Any? = null
        // The callback may fire several times; only the result that comes with Loaded is kept.
        layer.executeWith(cache, params, false) { result, state ->
            states += state
            if (state == DataState.Loaded) loaded = result
        }
        // Polls at most 1000 times, 10 ms apart (about 10 s). The main looper is idled on each
        // pass so callbacks posted to it get delivered, and the helper returns as soon as the last
        // state reports isEndRefreshing.
        repeat(1000) {
            if (states.lastOrNull()?.isEndRefreshing == true) return states to loaded
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with the states seen so far when no ending state arrived within the polling limit.
        error("no answer: $states")
    }

    @Test
    fun profileIsFetchedEditedAndSavedLocally() {
        signUp("lee@example.org")
        // With the cache cleared, the call has nothing to show first and starts at Loading rather
        // than Cache.
        BaseModel.instance.drop()

        val (states, user) = run(ApiData.userInfo.request)
        assertEquals(listOf(DataState.Loading, DataState.Loaded), states)
        assertEquals("lee@example.org", (user as User).email)
        assertEquals("lee@example.org", User.current?.email)

        // Passing the current user as the cache makes the layer report Cache, then Refreshing,
        // before Loaded.
        val (editStates, _) = run(ApiData.editUser.request, User.current, EditProfileParams(firstName = "Lee"))
        assertEquals(listOf(DataState.Cache, DataState.Refreshing, DataState.Loaded), editStates)
        // The backend logs each request as "METHOD path".
        assertEquals("PATCH /api/users/info", backend.requests.last())
        assertEquals("Lee", User.current?.first_name)
    }

    @Test
    fun signUpAndLoginKeepTheUserAndItsTokens() {
        val (_, user) = run(ApiData.signup.request, params = AuthEmailParams("sam@example.org"))
        assertEquals("sam@example.org", User.current?.email)
        // the tokens the legacy layer kept authorize the app's other calls
        assertEquals((user as User).token?.access_token, runBlocking { scope.get<AuthTokenPersistence>().read()?.accessToken?.value })
        assertEquals(listOf(DataState.Loading, DataState.Loaded), run(ApiData.userInfo.request).first)

        // Clears the cached user so the login below must restore User.current on its own.
        BaseModel.instance.drop()
        run(ApiData.loginRequest.request, params = AuthEmailParams("sam@example.org"))
        // The outbox holds, per address, what the backend sent to it; that value is passed on as
        // the login code.
        run(ApiData.login.request, params = LoginCodeParams(backend.outbox.getValue("sam@example.org")))
        assertEquals("sam@example.org", User.current?.email)
        // After login, the cached user's token and the session's token carry the same access
        // token.
        assertEquals(User.current?.token?.access_token, User.session?.access_token)
    }

    @Test
    fun callWithoutSessionEndsInError() {
        // Without a prior sign-up there are no tokens, so the call goes from Loading straight to
        // Error.
        val (states, _) = run(ApiData.userInfo.request)
        assertEquals(listOf(DataState.Loading, DataState.Error), states)
    }

    @Test
    fun depositsAndFeesAreFetchedAndKept() = runBlocking {
        signUp("dee@example.org")
        BaseModel.instance.drop()
        // The cast to Success throws if the store returns any other result, which fails the test.
        val summary = (DepositStore.fetchDepositHistory().await() as GenericStoreResult.Success).value
        assertEquals(DepositAndFeesFeeStatus.AllSet, summary.getFeeStatus())
        // The fetched summary becomes the only cached DepositAndFeesSummary.
        assertEquals(listOf(summary), BaseModel.instance.getCached(DepositAndFeesSummary::class.java, false))
    }

    @Test
    fun binancePayCheckoutStaysUnpaid() = runBlocking {
        signUp("pat@example.org")
        // The amount passed as an Int comes back as the string "50".
        val checkout = (FeesStore.getBinancePaymentInfo(50).await() as GenericStoreResult.Success).value
        assertEquals("50", checkout.paymentAmount)
        // A status read right after the checkout is created is unpaid, with a null first field and
        // "USDT".
        assertEquals(
            GenericStoreResult.Success(PaymentInfoResponse(null, "50", "USDT", isPaid = false)),
            FeesStore.getBinancePaymentStatus().await()
        )
    }

    @Test
    fun acceptedInvitesAreCounted() = runBlocking {
        signUp("rea@example.org")
        // Sign-up body whose referrer_id is the current user's id, so the new account counts as
        // that user's invite.
        val friend = """{"email":"kim@example.org","referrer_id":"${UserHolder.current?.id}"}"""
        // Posted with a bare OkHttpClient to the URL that AppModulesTest put in "stoic.backend",
        // outside the app's auth; close() releases the response.
        OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("stoic.backend") + "/stoic/api/v3/auth/sign_up")
                .post(friend.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        // One sign-up that names the user as referrer gives exactly one accepted invite.
        val result = ReferralStore.referralRequest().await()
        assertEquals(GenericStoreResult.Success(ReferralInfoResponse(acceptedInvites = 1)), result)
    }

    @Test
    fun bannerFlagsComeFromTheRemoteConfig() = runBlocking {
        // join waits for the fetch to finish before the flags are read.
        RemoteConfigStore.fetchConfig().join()
        assertEquals(false, RemoteConfigStore.isTokenBannerEnabled.value)
        assertEquals(true, RemoteConfigStore.isInfographicsBannerEnabled.value)
    }

    @Test
    fun errorMessagesFollowTheirOrder() {
        // Arguments are the error body map, the throwable and the HTTP code.
        val m = ErrorHandler::getErrorMessageFromResponse
        // A 500 gives the generic server message even when the body has a detail.
        assertEquals("Server error. Please try again later.", m(mapOf("detail" to "boom"), null, 500))
        // A ConnectException takes precedence over the body's detail.
        assertTrue(m(mapOf("detail" to "boom"), ConnectException(), null).startsWith("Something went wrong"))
        // A lone detail on a 4xx is returned as it is.
        assertEquals("boom", m(mapOf("detail" to "boom"), null, 400))
        // Several keys are joined as "key: value" lines, in map order.
        assertEquals("detail: boom\ncode: x", m(mapOf("detail" to "boom", "code" to "x"), null, 400))
        assertTrue(m(null, IOException("Unable to resolve host x"), null).startsWith("Something went wrong"))
        // With no body and no throwable, only the status code is reported.
        assertEquals("Request error: 404", m(null, null, 404))
    }
}
