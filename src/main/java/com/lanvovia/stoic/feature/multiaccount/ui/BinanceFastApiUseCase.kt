/*
 * Connects a Binance account to the account currently being integrated, using Binance OAuth and a
 * backend-issued token. startOAuthFlow gets the scope, state and client id from the connector and
 * opens the Binance authorize page in the browser. The answer comes back through
 * handleActivityResult, which gives the intent to the SDK with this class's listener. onSuccess
 * then runs mobileLogin, which trades the code for a jws. createAccountApiKeyBinanceFA checks that
 * token's futures flag and creates the API keys. Every stage writes fastApiStatus, and all network
 * work runs in the class's own coroutine scope.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.binance.android.opensdk.api.BinanceAPIFactory
import com.binance.android.opensdk.api.BinanceListener
import com.lanvovia.stoic.core.data.api.di.binanceFastApiUrlQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyFuturesDisabled
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.UnknownError
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.feature.multiaccount.domain.IBinanceFastApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.getCurrentlyIntegratingAccount
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.lib.chrometabs.CustomTabsHelper
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.getOrThrow
import com.github.michaelbull.result.runCatching

import java.util.Base64

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The default scope uses a SupervisorJob on Dispatchers.Default, so one failing launch or async
 * does not cancel the others; callers may pass their own scope.
 */
class BinanceFastApiUseCase constructor(
    private val connector: IBinanceFastApiConnector,
    private val multiaccountRepository: MultiaccountRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {

    /**
     * None means idle and is also set while waiting on the browser or after mobile login; Loading
     * covers each network step; Error carries the cause; Success is set only after keys are
     * created.
     */
    sealed class FastApiStatus {
        data object None : FastApiStatus()
        data object Loading : FastApiStatus()
        data object Cancelled: FastApiStatus()
        data class Error(val e: Exception) : FastApiStatus()
        data object Success : FastApiStatus()
    }

    /**
     * Public and mutable, written from background coroutines and from the main thread.
     */
    val fastApiStatus: MutableStateFlow<FastApiStatus> = MutableStateFlow(FastApiStatus.None)
    /**
     * Cleared when a new OAuth flow starts and set to any token given to
     * createAccountApiKeyBinanceFA, before that call's checks run.
     */
    var lastJwtToken: String? = null

    /**
     * Installed on the SDK by fallbackWhenActivityRecreated; onSuccess continues the flow with the
     * code and state from the OAuth redirect.
     */
    private val listener: BinanceListener = object : BinanceListener {
        override fun onSuccess(code: String, state: String) {
            logd { "Binance OAuth success: $state" }
            mobileLogin(code, state)
        }

        // The SDK error code is only logged and put into the message; nothing retries.
        override fun onError(errCode: Int) {
            logi { "Binance OAuth error: $errCode" }
            fastApiStatus.value =
                FastApiStatus.Error(BinanceFastApiException("Binance failed with code: $errCode", null))
        }
    }

    private val REQUEST_CODE_BINANCE = 12017

    /**
     * Loading is set before launching so the UI reacts at once; the browser's answer arrives later
     * through handleActivityResult, not from this call.
     */
    fun startOAuthFlow(activity: Activity) {
        fastApiStatus.value = FastApiStatus.Loading
        lastJwtToken = null
        scope.launch {
            try {
                // getOrThrow turns a connector Err into an exception, so the single catch below
                // handles it together with URL and browser failures.
                val unwrap = connector.getAuthorizationCode().getOrThrow()
                val koin = GlobalContext.get()
                // The backend base URL comes from the Koin root scope by qualifier and is joined
                // without a separator, so a base "X/" gives "X/v1/binance_oauth/callback".
                val url: String = koin.scopeRegistry.rootScope.get(qualifier = binanceFastApiUrlQualifier)
                val redirectUrl = "${url}v1/binance_oauth/callback"

                // Authorization request with response_type code; scope, state and client id come
                // from the connector, and the callback points at the backend.
                val url2 = Uri.Builder()
                    .scheme("https")
                    .authority("accounts.binance.com")
                    .appendPath("oauth")
                    .appendPath("authorize")
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("scope", unwrap.scope)
                    .appendQueryParameter("redirect_uri", redirectUrl)
                    .appendQueryParameter("state", unwrap.state)
                    .appendQueryParameter(
                        "client_id", unwrap.clientId ?: "YOUR_BINANCE_CLIENT_ID"
                    ).build()
                // Opening the custom tab needs the main thread; status returns to None because the
                // flow now waits on the user outside the app.
                withContext(Dispatchers.Main) {
                    logi { "Binance OAuth started with url $url2" }
                    CustomTabsHelper.forceOpenInBrowser( url2, activity)
                    fastApiStatus.value = FastApiStatus.None
                }
            } catch (e: Exception) {
                // Any exception here ends as Error with the cause attached.
                loge(e) { "Binance startOAuthFlow failed" }
                fastApiStatus.value =
                    FastApiStatus.Error(BinanceFastApiException(null, e))
            }
        }
    }

    /**
     * On success the returned jws goes straight to createAccountApiKeyBinanceFA; its Deferred is
     * not awaited here, so its outcome shows only through fastApiStatus.
     */
    private fun mobileLogin(code: String, state: String) {
        scope.launch {
            fastApiStatus.value = FastApiStatus.Loading
            val mobileLogin = connector.mobileLogin(code, state)
            when (mobileLogin) {
                is Ok -> {
                    mobileLogin.value.let { authData ->
                        fastApiStatus.value = FastApiStatus.None
                        createAccountApiKeyBinanceFA(authData.jws)
                    }
                }
                is Err -> {
                    val error = mobileLogin.error
                    fastApiStatus.value =
                        FastApiStatus.Error(BinanceFastApiException(null, error as Exception))
                    loge(error) { "Binance mobile login failed" }
                }
            }
        }
    }

    /**
     * Only data and requestCode are checked for null; only the intent is passed on.
     */
    fun handleActivityResult(requestCode: Int?, resultCode: Int?, data: Intent?, activity: Activity) {
        if (data == null || requestCode == null) return
        // The OAuth answer reaches the listener through the SDK
        fallbackWhenActivityRecreated(activity, data)
    }

    /**
     * A new SDK instance is built from the given activity on each call, so the listener has to be
     * set on it before handleResp reads the intent and calls onSuccess or onError.
     */
    private fun fallbackWhenActivityRecreated(activity: Activity, intent: Intent) {
        try {
            val binanceAPI = BinanceAPIFactory.createAPI(activity)
            // The SDK keeps its listener in a private field, so it is replaced via reflection
            val field = binanceAPI.javaClass.getDeclaredField("b")
            field.isAccessible = true
            field.set(binanceAPI, listener)

            // Must come after the field is set, or the answer would go to the listener the SDK
            // already held.
            binanceAPI.handleResp(intent)
        } catch (e: Exception) {
            // Failures are only logged; fastApiStatus keeps its last value.
            loge(e) { "Error while setting listener to BinanceAPI" }
        }
    }

    /**
     * Runs as async on the class scope, and the returned Deferred yields the same Result that is
     * mirrored into fastApiStatus.
     */
    fun createAccountApiKeyBinanceFA(jwtToken: String): Deferred<Result<ApiKeyStatus, AppError>> {
        lastJwtToken = jwtToken
        return scope.async {
            fastApiStatus.value = FastApiStatus.Loading
            val account = getAccount()
            // No account under integration gives an UnknownError result, and no keys are created.
            if (account == null) {
                logw { "Unable to get currently integrating account" }
                return@async Err(UnknownError("Account id is null", null))
            }
            val accountId = account.id
            val userAccountModel: UserAccountModel
            val koin = GlobalContext.get()
            // The UserAccountModel is resolved from the Koin app scope with the account id as its
            // parameter.
            userAccountModel = koin.appScope().get { parametersOf(accountId) }
            val isFuturesAllowed = isFuturesAllowed(jwtToken)
            // When the token denies futures for a strategy that needs them, the error is stored on
            // the account's status holder and in fastApiStatus, and key creation is skipped.
            if (!isFuturesAllowed) {
                logi(tag = "BinanceFA") {
                    "Futures are not allowed for api key. Exchange = ${account.exchange}, strategy = ${account.strategy}."
                }
                val apiKeyFuturesDisabled = ApiKeyFuturesDisabled("Futures are not allowed", null)
                val result = Err(apiKeyFuturesDisabled)

                addErrorToUserAccount(result, accountId)

                fastApiStatus.value =
                    FastApiStatus.Error(apiKeyFuturesDisabled)
                return@async result
            }
            @Suppress("UNCHECKED_CAST")
            val result = runCatching {
                userAccountModel.createAccountApKeysBinanceFA(jwtToken).await()
            } as Result<ApiKeyStatus, AppError>
            when (result) {
                is Ok -> {
                    fastApiStatus.value = FastApiStatus.Success
                }
                is Err -> {
                    val error = result.error
                    fastApiStatus.value = FastApiStatus.Error(error as Exception)
                }
            }
            result
        }
    }

    /**
     * A null result is treated by callers as no account: createAccountApiKeyBinanceFA stops, and
     * isFuturesAllowed allows.
     */
    suspend fun getAccount(): UserAccount? {
        return multiaccountRepository.getCurrentlyIntegratingAccount()
    }

    /**
     * Resolves the account's UserAccountModel from Koin and records the error result under the
     * same id in its status holder.
     */
    fun addErrorToUserAccount(
        error: Result<ApiKeyStatus, AppError>,
        accountId: String
    ) {
        val koin = GlobalContext.get()
        val userAccountModel: UserAccountModel = koin.appScope().get { parametersOf(accountId) }
        userAccountModel.statusHolder.addUserAccountStatus(accountId, error)
    }

    /**
     * Returns true whenever data is missing: no current account, no fetched list, a strategy
     * without futures, or no token body. Only a parsed body whose futures value is false gives
     * false, so {"futures":false} returns false, while a parse error is logged and keeps true.
     */
    private suspend fun isFuturesAllowed(jwtToken: String): Boolean {
        val accountId = getAccount()?.id ?: return true
        val all = multiaccountRepository.fetchAll(false).get()
        val account = all?.first { it.id == accountId  } ?: return true
        if (accountNeedFutures(account).not()) return true
        var futuresAllowed = true
        try {
            // The second element of the split is read as the base64url payload segment of the JWT.
            val jwtBody = JWTUtils.split(jwtToken)?.second ?: return true
            // The URL decoder matches JWT's base64url alphabet, and Java's decoder does not
            // require the padding that JWT segments omit.
            val decodedBody = Base64.getUrlDecoder().decode(jwtBody).decodeToString()
            val jsonObject = JSONObject(decodedBody)
            // getBoolean throws when the key is missing or not a boolean, and the catch then
            // leaves futuresAllowed at true.
            futuresAllowed = jsonObject.getBoolean("futures")
        } catch (e: Exception) {
            loge(e) { "Error while parsing jwt body" }
        }
        return futuresAllowed
    }

    /**
     * MimiMeta and FixedIncome always need futures, and MetaLongOnly needs them only on Kucoin. So
     * MetaLongOnly on another exchange gives false, and isFuturesAllowed skips the token check.
     */
    fun accountNeedFutures(account: UserAccount): Boolean {
        return when (account.strategy) {
            TradingStrategy.LongOnly -> false
            TradingStrategy.MetaLongOnly -> when (account.exchange) {
                Exchange.Kucoin -> true
                else -> false
            }

            TradingStrategy.MimiMeta -> true
            TradingStrategy.FixedIncome -> true

            TradingStrategy.Unknow -> false
        }
    }

}
