package com.lanvovia.stoic.feature.deeplink.processor

import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.github.michaelbull.result.getOr
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import org.koin.core.context.GlobalContext

/**
 * Maps a deeplink screen token to a route.
 * @param screen Screen token of the deeplink
 * @param extra Extra values of the deeplink
 */
fun mapDeeplinkToStoicRoute(screen: String, extra: Map<String, String>): StoicRoute? = when (screen) {
    "change_api_keys" -> extra["account_id"]?.let { accountId ->
        StoicRoute.AccountIntegration.IntegrateAccount(
            accountId,
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change
        )
    }
    "choose_payment" -> StoicRoute.Payment.PlanSelector
    "finances" -> StoicRoute.Finances
    "secondary_choose_strategy" -> StoicRoute.AccountIntegration.StrategySelector
    "inbox" -> extra["story_id"]?.let { StoicRoute.InboxStory(it) } ?: StoicRoute.Inbox(true)
    "primary_onboarding_payment" -> StoicRoute.Payment.PlanSelector
    "portfolio" -> StoicRoute.MainScreen
    "primary_onboarding_api_keys", "account_integration", "secondary_onboarding_api_keys" -> extra["account_id"]?.let { accountId ->
        StoicRoute.AccountIntegration.IntegrateAccount(
            accountId,
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect
        )
    }
    else -> null
}

// Every route requires auth
fun StoicRoute.isAuthRequired(): Boolean = true


/**
 * Converts an external link tied to a deep link to an internal route context.
 *
 * @param actionLink The external link URL.
 * @return The route context, or null if the link or its screen is unknown.
 */
suspend fun getStoicRouteFromDeeplink(actionLink: String): DeepLinkContext? {
    // Only OpenScreen results become a context; Login, the exchange callbacks, PaddlePayment and
    // UnknownLink all fall through to the else branch and give null.
    return when (val linkResult = DeepLinkStore.parseLink(actionLink)) {
        is DeepLinkStore.StoicDeeplink.OpenScreen -> {
            // Unknown tokens give null, and so do tokens whose required extra is missing; for
            // example "change_api_keys" without account_id. "inbox" with story_id=7 gives
            // InboxStory("7"), and without story_id it gives Inbox(true).
            val deeplink = mapDeeplinkToStoicRoute(linkResult.token, linkResult.extras)

            if (deeplink == null) {
                logw { "Unknown screen context ${linkResult.token}" }
                // Returns from the whole function, not just from the when branch, so no context is
                // built.
                return null
            }

            deeplink.logdValue { "Deeplink context" }

            // originalScreen keeps the raw token; for "portfolio", for example, the route is
            // MainScreen but the screen stays "portfolio".
            DeepLinkContext(
                deeplink,
                linkResult.token
            )
        }

        else -> {
            logw { "Unknown action link $actionLink" }
            null
        }
    }
}

object DeepLinkStore {
    sealed class StoicDeeplink {
        /**
         * Nullable because the Error variants pass null to their parent, and PaddlePayment and
         * UnknownLink fix it to null.
         */
        abstract val token: String?

        data class Login(override val token: String) : StoicDeeplink()

        data class ChangeEmail(override val token: String) : StoicDeeplink()

        data class DeleteAccount(override val token: String) : StoicDeeplink()

        data class ExportData(override val token: String) : StoicDeeplink()

        data class OpenScreen(override val token: String, val extras: Map<String, String>) : StoicDeeplink()

        /**
         * For Ok, the token is the binanceinfo value read from the nested link; Error carries the
         * error code and message instead.
         */
        sealed class BinanceFastApi(override val token: String?) : StoicDeeplink() {
            data class Ok(override val token: String) : BinanceFastApi(token)

            data class Error(val errorCode: String, val errorMessage: String?) : BinanceFastApi(null)
        }

        sealed class CoinbaseOAuth(override val token: String?) : StoicDeeplink() {
            data class Ok(override val token: String) : CoinbaseOAuth(token)

            data class Error(val errorCode: String, val errorMessage: String?) : CoinbaseOAuth(null)
        }

        data class PaddlePayment(val url: String) : StoicDeeplink() {
            override val token: String? = null
        }

        data class UnknownLink(val link: String) : StoicDeeplink() {
            /**
             * The Nothing? type means this token can only ever be null.
             */
            override val token: Nothing? = null
        }
    }

    /**
     * Shared scope on which every handleDeeplink call runs its async work.
     */
    val scope = StoicCoroutineScope()

    /**
     * The keys below are matched as case-insensitive substrings of the whole URL, not as exact URL
     * parts, except where noted in parseLink.
     */
    private const val tokenKey = "token"
    private const val screenKey = "screen"
    private const val payment_ok = "payment_ok"
    private const val binanceFastApi = "binance-fast-api"
    private const val coinbaseOAuth = "coinbase-oauth"
    private const val paddlePayment = "payment/paddle"
    private const val stoic_scheme = "stoic"

    /**
     * Callers await the Deferred. With Dispatchers.Unconfined, the work starts on the caller's
     * thread and runs there until its first suspension.
     */
    fun handleDeeplink(intent: Intent): Deferred<StoicDeeplink> {
        return scope.async(Dispatchers.Unconfined) {
            val deepLinkIntentData = intent.data
            // If intent.data is null, this becomes the string "null", which matches no key or
            // scheme, so the Firebase branch handles it.
            val urlString = deepLinkIntentData.toString()
            urlString.logdValue("DeepLinkStore") { "Deeplink intent data" }
            when {
                // Checks run in order and the first match wins; recognized URLs skip the Firebase
                // lookup.
                urlString.contains(binanceFastApi, ignoreCase = true) -> {
                    parseLink(urlString)
                }

                urlString.contains(coinbaseOAuth, ignoreCase = true) -> {
                    parseLink(urlString)
                }

                urlString.contains(paddlePayment, ignoreCase = true) -> {
                    parseLink(urlString)
                }

                deepLinkIntentData?.scheme == stoic_scheme -> {
                    parseLink(urlString)
                }

                else -> {
                    // The Firebase resolver is taken from the app scope, where
                    // firebaseDynamicLinkModule binds it.
                    val firebaseLinks: IFirebaseDynamicLinks = StoicKoin.koin.appScope().get()
                    val result = firebaseLinks.handleLink(intent)
                    logd("DeepLinkStore") { "Dynamic link result: $result, getOrNull ${result.getOrNull()}, exception or null ${result.exceptionOrNull()}" }
                    // getOrNull is null both when Firebase failed and when it found no link; in
                    // either case the raw intent URL is parsed instead.
                    withContext(Dispatchers.Main.immediate) {
                        val s = result.getOrNull()
                        return@withContext if (s != null) {
                            parseLink(s)
                        } else {
                            parseLink(urlString)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a URL that parses with scheme "stoic" and authority "payment_ok" reaches the payment
     * branch. Every other URL is tested in a fixed order: token, screen, binance, coinbase,
     * paddle, and finally UnknownLink.
     */
    suspend fun parseLink(url: String): StoicDeeplink {
        url.logdValue("DeepLinkStore") { "Deep link url" }
        val uri = url.toUriOrNull()
        if (uri == null || uri.scheme != stoic_scheme || uri.authority != payment_ok) {
            // A URL containing "token" anywhere, even in a path or another parameter, takes this
            // branch ahead of any screen check.
            return if (url.contains(tokenKey, ignoreCase = true)) {
                // If there is no actual token query parameter, the result is UnknownLink, even
                // though the URL text matched.
                val token = Uri.parse(url).getQueryParameter(tokenKey) ?: return StoicDeeplink.UnknownLink(url)
                when {
                    // These checks are case-sensitive, and login is tested first. For example,
                    // ".../change_email?token=abc" gives ChangeEmail("abc"). A URL that matches
                    // none of them still defaults to Login.
                    url.contains("login") -> StoicDeeplink.Login(token)
                    url.contains("delete_account") -> StoicDeeplink.DeleteAccount(token)
                    url.contains("change_email") -> StoicDeeplink.ChangeEmail(token)

                    url.contains("export_data") -> StoicDeeplink.ExportData(token)
                    else -> StoicDeeplink.Login(token)
                }
            } else if (url.contains(screenKey, ignoreCase = true)) {
                // Shadows the outer uri, which may be null or lack the stoic scheme here.
                val uri = Uri.parse(url)
                val screen = uri.getQueryParameter(screenKey)
                // Every query parameter except screen becomes an extra, and each keeps only the
                // value getQueryParameter returns for it.
                val queries = uri.queryParameterNames.filter { it != screenKey }

                val extras = queries.mapNotNull {
                    val value = uri.getQueryParameter(it)
                    if (value != null) {
                        it to value
                    } else {
                        null
                    }
                }.toMap()
                // A missing screen parameter gives an empty token, which mapDeeplinkToStoicRoute
                // maps to null.
                StoicDeeplink.OpenScreen(screen.orEmpty(), extras)
            } else if (url.contains(binanceFastApi, ignoreCase = true)) {
                // The callback data sits in a URL nested in the "link" parameter; binanceinfo
                // takes priority over error_code, and if neither is present the result is
                // UnknownLink.
                val param = url.toUriOrNull()?.getQueryParameter("link")
                val binanceUri = param?.toUriOrNull()
                val binanceinfo = binanceUri?.getQueryParameter("binanceinfo")
                val error_code = binanceUri?.getQueryParameter("error_code")
                val error_message = binanceUri?.getQueryParameter("error_message")
                if (binanceinfo != null) {
                    StoicDeeplink.BinanceFastApi.Ok(binanceinfo)
                } else if (error_code != null) {
                    StoicDeeplink.BinanceFastApi.Error(error_code, error_message)
                } else {
                    StoicDeeplink.UnknownLink(url)
                }
            } else if (url.contains(coinbaseOAuth, ignoreCase = true)) {
                // Same nested "link" layout as Binance, with coinbaseinfo taking priority over
                // error_code.
                val param = url.toUriOrNull()?.getQueryParameter("link")
                val coinbaseUri = param?.toUriOrNull()
                val coinbaseinfo = coinbaseUri?.getQueryParameter("coinbaseinfo")
                val error_code = coinbaseUri?.getQueryParameter("error_code")
                val error_message = coinbaseUri?.getQueryParameter("error_message")
                if (coinbaseinfo != null) {
                    StoicDeeplink.CoinbaseOAuth.Ok(coinbaseinfo)
                } else if (error_code != null) {
                    StoicDeeplink.CoinbaseOAuth.Error(error_code, error_message)
                } else {
                    StoicDeeplink.UnknownLink(url)
                }
            } else if (url.contains(paddlePayment)) {
                StoicDeeplink.PaddlePayment(url)
            } else {
                StoicDeeplink.UnknownLink(url)
            }
        } else {
            // Payment finished: refresh payment data and choose the screen to open
            val paymentRepository: PaymentRepository = GlobalContext.get().appScope().get()
            // Runs before the accounts are fetched and the screen is chosen.
            paymentRepository.expireCacheAfterPayment()

            val multiaccountRepo: MultiaccountRepository = GlobalContext.get().appScope().get()
            // If the fetch fails, the list is empty, so the link falls back to the portfolio
            // screen.
            val accounts = multiaccountRepo.fetchAll(false).getOr(emptyList())
            // The integration screen is chosen only when there is exactly one account and it has
            // no API keys connected. One unconnected account opens account_integration for its id;
            // zero or two accounts open portfolio.
            val account = if (accounts.size == 1) {
                accounts.find { !it.isApiKeysConnected }
            } else {
                null
            }
            // These tokens map in mapDeeplinkToStoicRoute to IntegrateAccount with Connect, and to
            // MainScreen.
            return if (account != null) {
                StoicDeeplink.OpenScreen(
                    "account_integration",
                    mapOf("account_id" to account.id)
                )
            } else {
                StoicDeeplink.OpenScreen(
                    "portfolio",
                    emptyMap(),
                )
            }
        }
    }

    /**
     * Any exception from Uri.parse becomes null, so callers can treat a bad URL like a
     * non-matching one.
     */
    private fun String.toUriOrNull() = try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }

    /**
     * Resolved on first use, so the Context must already be registered in StoicKoin by then.
     */
    private val screenContextCache by lazy {
        File(StoicKoin.koin.get<Context>().cacheDir, "screen_context_cache")
    }

    @Serializable
    data class ScreenContextSerializable(val screenContext: String, val timestamp: Long)

    /**
     * Overwrites the file each time, so only the latest screen context is kept.
     */
    suspend fun cacheDeeplink(screenContext: String, timestamp: Long = System.currentTimeMillis()) {
        withContext(Dispatchers.IO) {
            val screenContextSerializable = ScreenContextSerializable(screenContext, timestamp)
            logi { "Cache deeplink $screenContextSerializable" }
            val serializedScreenContext = kotlinx.serialization.json.Json.encodeToString(
                ScreenContextSerializable.serializer(),
                screenContextSerializable
            )
            screenContextCache.writeText(serializedScreenContext)
        }
    }

    suspend fun clearCachedDeeplink() {
        logi { "Clearing cached deeplink" }
        withContext(Dispatchers.IO) {
            // Any exception from deleting is swallowed, so clearing never fails the caller.
            try {
                screenContextCache.delete()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns null if the file is missing, unreadable or not valid JSON, because runCatching
     * absorbs those errors.
     */
    suspend fun getCachedDeeplink() = withContext(Dispatchers.IO) {
        val screenContext = runCatching {
            val deserialized = screenContextCache.readText()

            kotlinx.serialization.json.Json.decodeFromString(
                deserializer = ScreenContextSerializable.serializer(),
                string = deserialized
            )
        }.getOrNull()
        if (screenContext != null) {
            logi { "Retrieved cached deeplink $screenContext" }
        }
        return@withContext screenContext
    }
}
