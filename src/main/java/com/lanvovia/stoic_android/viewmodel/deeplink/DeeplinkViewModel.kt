/*
 * Resolves the deep link carried by an Intent that reaches the splash screen, then sends the app
 * to the right screen. handleIntent waits for DeepLinkStore to classify the link. Depending on the
 * kind, it runs a store or use-case call under runWithProgress, shows an alert, or caches a route,
 * and then hands off to the private startNavigation extension on SplashActivity. startNavigation
 * either only finishes the activity, or checks the session state to choose the initial route and
 * starts ComposeHolderActivity through buildDeeplinkIntent. Dependencies are resolved lazily from
 * the StoicKoin app scope the first time they are used.
 */
package com.lanvovia.stoic_android.viewmodel.deeplink

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.model.Message
import com.lanvovia.network.MessageResponse
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.auth.domain.entity.OneTimeToken
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.deeplink.processor.DeepLinkStore
import com.lanvovia.stoic.feature.deeplink.processor.isAuthRequired
import com.lanvovia.stoic.feature.deeplink.processor.mapDeeplinkToStoicRoute
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.ui.activities.ComposeHolderActivity
import com.lanvovia.stoic_android.ui.activities.splashScreen.SplashActivity
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.Info
import com.lanvovia.stoic_android.viewmodel.runWithProgress
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeeplinkViewModel: BaseViewModel() {
    /**
     * Starts true and is set to false by handleIntent in most deep-link branches, before slow work
     * begins. It stays true when the intent has no data, when DeepLinkStore returns null, and in
     * the PaddlePayment branch.
     */
    var keepSplashScreen = true

    /**
     * Each dependency is looked up in the Koin app scope on first access, not when the view model
     * is built. sessionRepository is internal, so code in the same module can read it.
     */
    private val authModel: AuthModel by lazy { StoicKoin.koin.appScope().get<AuthModel>() }
    internal val sessionRepository: SessionRepository by lazy { StoicKoin.koin.appScope().get<SessionRepository>() }
    private val multiaccountRepository: MultiaccountRepository by lazy { StoicKoin.koin.appScope().get<MultiaccountRepository>() }
    private val financesRepository: FinancesRepository by lazy { StoicKoin.koin.appScope().get<FinancesRepository>() }


    /**
     * Suspends until DeepLinkStore has resolved the link. finishActivity is passed unchanged to
     * every startNavigation call, which decides whether navigation only closes the splash or
     * starts the main UI.
     */
    suspend fun handleIntent(intent: Intent, finishActivity: Boolean, splashActivity: SplashActivity) {
        logd { "Handle intent $intent, finish = $finishActivity, is test = ${Debug.isEspressoTest()}" }
        // An intent with no data URI never reaches DeepLinkStore and goes straight to the default
        // navigation.
        if (intent.data == null) {
            splashActivity.startNavigation(finishActivity)
            return
        }

        // Waits for the async classification; the result is nullable, which is why the when below
        // has a null branch.
        val storicDeeplink = DeepLinkStore.handleDeeplink(intent).await()
        logdValue(storicDeeplink) { "DeepLinkStore result" }

        when (storicDeeplink) {
            is DeepLinkStore.StoicDeeplink.ChangeEmail -> {
                keepSplashScreen = false
                val result = runWithProgress(dataUpdater) {
                    UserStore.changeEmail(storicDeeplink.token).await()
                }
                // Any non-Success result falls back to plain navigation. On success the code does
                // not navigate here; it shows the server message and ends the session instead.
                if (result !is GenericStoreResult.Success) {
                    splashActivity.startNavigation(finishActivity)
                    return
                }

                // Navigation is left to whatever reacts to the session being dropped after the
                // message is acknowledged.
                showMessageAndLogout(result.value)
                return
            }

            is DeepLinkStore.StoicDeeplink.DeleteAccount -> {
                keepSplashScreen = false
                val result = runWithProgress(dataUpdater) {
                    UserStore.deleteAccount(storicDeeplink.token).await()
                }
                if (result !is GenericStoreResult.Success) {
                    splashActivity.startNavigation(finishActivity)
                    return
                }

                showMessageAndLogout(result.value)
                return
            }

            is DeepLinkStore.StoicDeeplink.Login -> {
                keepSplashScreen = false
                Avo.loginDeepLinkEmailClick()
                val result = runWithProgress(dataUpdater) {
                    // loginByOneTimeToken returns a kotlin-result Result, which is handled with
                    // onSuccess and onFailure below.
                    authModel.loginByOneTimeToken(OneTimeToken(storicDeeplink.token))
                }
                result
                    .onSuccess {
                        // A deep link may have been cached earlier by the OpenScreen branch while
                        // the user was logged out. It is cleared as soon as it is read, so it is
                        // used only once, and its screenContext becomes the next screen after
                        // login.
                        val cachedDeeplink = DeepLinkStore.getCachedDeeplink()
                        if (cachedDeeplink != null) {
                            DeepLinkStore.clearCachedDeeplink()
                        }
                        splashActivity.startNavigation(finishActivity, cachedDeeplink?.screenContext)
                    }
                    .onFailure { error ->
                        withContext(Dispatchers.Main.immediate) {
                            // The alert is shown on the main thread. When the error has no
                            // message, a generic text is used, and dismissing the alert continues
                            // with plain navigation.
                            Alert.baseErrorAlert(error.message ?: "Something went wrong", listener = {
                                splashActivity.startNavigation(finishActivity)
                            })
                        }
                    }
            }

            is DeepLinkStore.StoicDeeplink.OpenScreen -> {
                keepSplashScreen = false
                // Turns the token and extras into a route; the result is null when the token names
                // no known screen.
                val context = mapDeeplinkToStoicRoute(
                    storicDeeplink.token,
                    storicDeeplink.extras
                )

                if (context == null) {
                    logw { "Unknown screen context ${storicDeeplink.token}" }
                }
                logdValue(context) { "Deeplink context" }
                val isLoggedIn = userLoggedIn()
                // Navigates directly if the user is logged in, the route is unknown, or the route
                // needs no auth. Example: a logged-out user opens an auth-required screen, so its
                // path is cached here and a later Login deep link sends them to it.
                if (isLoggedIn || context == null || !context.isAuthRequired()) {
                    splashActivity.startNavigation(finishActivity, context?.path)
                } else {
                    // User is not logged in, but we have an auth-required screen.
                    // Cache it and start the regular navigation without a next screen.
                    DeepLinkStore.cacheDeeplink(context.path)
                    splashActivity.startNavigation(finishActivity)
                }
            }

            is DeepLinkStore.StoicDeeplink.UnknownLink -> {
                keepSplashScreen = false
                // Navigation waits until the user dismisses the alert.
                Alert.baseInfoAlert("Unknown deep link ${storicDeeplink.link}", splashActivity, listener = {
                    splashActivity.startNavigation(finishActivity)
                })
            }

            is DeepLinkStore.StoicDeeplink.ExportData -> {
                keepSplashScreen = false
                logd(tag = "SplashActivity") { "Handle export data" }
                val result = runWithProgress(dataUpdater) {
                    UserStore.exportData(storicDeeplink.token).await()
                }
                logd(tag = "SplashActivity") { "Eport data $result" }
                // Only a Success result shows the exported value, and navigation starts from that
                // alert's listener.
                if (result is GenericStoreResult.Success) {
                    Alert.baseInfoAlert(result.value.toString(), splashActivity, listener = {
                        splashActivity.startNavigation(finishActivity)
                    })
                }
            }

            is DeepLinkStore.StoicDeeplink.BinanceFastApi -> {
                keepSplashScreen = false
                // The use case is fetched from Koin each time this branch runs, not held as a
                // field.
                val useCase = StoicKoin.koin.appScope().get<BinanceFastApiUseCase>()
                val accountId = useCase.getAccount()?.id
                // Without an account id there is nothing to attach an error or key to, so the flow
                // falls back to default navigation.
                if (accountId == null) {
                    logw { "Binance fast api deeplink handled, but account is null. $storicDeeplink" }
                    splashActivity.startNavigation(finishActivity)
                    return
                }

                when (storicDeeplink) {
                    is DeepLinkStore.StoicDeeplink.BinanceFastApi.Error -> {
                        // A supplied errorMessage always wins. Otherwise the code is lowercased
                        // before matching, so errorMessage null with errorCode
                        // "BINANCE_OAUTH_ERROR" gives "Binance oauth error", and any unmatched
                        // code gives "Something went wrong".
                        val errorText = storicDeeplink.errorMessage ?: when (storicDeeplink.errorCode.lowercase()) {
                            "binance_oauth_error" -> "Binance oauth error"
                            "binance_invalid_scopes" -> "Binance invalid scopes"
                            else -> "Something went wrong"
                        }
                        // The error is recorded on the account first, so the integration screen
                        // opened next can show it.
                        useCase.addErrorToUserAccount(
                            Err(BinanceFastApiException(errorText, null)),
                            accountId
                        )
                        splashActivity.startNavigation(finishActivity, StoicRoute.AccountIntegration.IntegrateAccount(accountId, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path)
                    }

                    is DeepLinkStore.StoicDeeplink.BinanceFastApi.Ok -> {
                        val fastApiResult = runWithProgress(dataUpdater) {
                            useCase.createAccountApiKeyBinanceFA(storicDeeplink.token).await()
                        }
                        // The outcome is only logged. Success and failure both continue to the
                        // same IntegrateAccount Connect route for this account.
                        fastApiResult
                            .onSuccess {
                                logd(tag = "SplashActivity") { "BinanceFastApi success" }
                            }
                            .onFailure {
                                loge(it, "SplashActivity") { "BinanceFastApi failure" }
                            }
                        splashActivity.startNavigation(finishActivity, StoicRoute.AccountIntegration.IntegrateAccount(accountId, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path)
                    }
                }
            }

            is DeepLinkStore.StoicDeeplink.CoinbaseOAuth -> {
                keepSplashScreen = false
                val useCase = StoicKoin.koin.appScope().get<CoinbaseFastApiUseCase>()
                val accountId = useCase.getAccountId()
                if (accountId == null) {
                    loge(RuntimeException("Sometehing wrong with Coinbase OAuth")) { "Coinbase oauth deeplink handled, but account is null. $storicDeeplink" }
                    splashActivity.startNavigation(finishActivity)
                    return
                }

                when (storicDeeplink) {
                    is DeepLinkStore.StoicDeeplink.CoinbaseOAuth.Error -> {
                        // Same selection as the Binance branch: an explicit message first, then a
                        // lowercased code lookup, then the generic text.
                        val errorText = storicDeeplink.errorMessage ?: when (storicDeeplink.errorCode.lowercase()) {
                            "coinbase_oauth_error" -> "Coinbase oauth error"
                            "coinbase_invalid_scopes" -> "Coinbase invalid scopes"
                            else -> "Something went wrong"
                        }
                        // Attaches the Coinbase error to the account before the integration screen
                        // is opened.
                        useCase.addErrorToUserAccount(
                            Err(CoinbaseFastApiException(errorText, null)),
                            accountId
                        )
                        splashActivity.startNavigation(finishActivity, StoicRoute.AccountIntegration.IntegrateAccount(accountId, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path)
                    }

                    is DeepLinkStore.StoicDeeplink.CoinbaseOAuth.Ok -> {
                        val coinbaseResult = runWithProgress(dataUpdater) {
                            useCase.createCoinabseAccountApiKey(storicDeeplink.token).await()
                        }
                        // The result is only logged; navigation below is the same for success and
                        // failure.
                        coinbaseResult
                            .onSuccess {
                                logd(tag = "SplashActivity") { "Coinbase OAuth success" }
                            }
                            .onFailure {
                                loge(it, "SplashActivity") { "Coinbase OAuth failure" }
                            }
                        splashActivity.startNavigation(finishActivity, StoicRoute.AccountIntegration.IntegrateAccount(accountId, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path)
                    }
                }
            }

            is DeepLinkStore.StoicDeeplink.PaddlePayment -> {
                // The button listener copies the payment URL to the clipboard before navigating,
                // so the user can paste it into a browser.
                Alert.show(
                    title = "Stoic Payment",
                    message = "To proceed with Stoic Payments, please click \"Copy Link\" and open it in your browser.",
                    buttons = listOf("Copy Link"),
                    activity = splashActivity,
                    listener = { _ ->
                        val clipboard = splashActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("Paddle Payment Link", storicDeeplink.url)
                        clipboard.setPrimaryClip(clip)
                        splashActivity.startNavigation(finishActivity)
                    }
                )
            }

            // DeepLinkStore returned nothing usable, so the default navigation runs.
            null -> {
                splashActivity.startNavigation(finishActivity)
            }
        }
    }

    /**
     * Only the Active state counts as logged in; every other AuthSessionState is treated as logged
     * out.
     */
    private suspend fun userLoggedIn(): Boolean = sessionRepository.getCurrentSessionState() == AuthSessionState.Active

    private fun SplashActivity.startNavigation(
        finishActivity: Boolean,
        nextScreenPath: String? = null,
    ) {
        // When finishActivity is set outside Espresso tests, the splash only closes and no new
        // screen is started. Under tests the code always takes the path that launches
        // ComposeHolderActivity.
        if (finishActivity && !Debug.isEspressoTest()) {
            finish()
        } else {
            // Runs in the activity's scope because reading the session state suspends.
            scope.launch {
                val isLoggedIn = userLoggedIn()
                val initialScreen = if (isLoggedIn) {
                    StoicRoute.MainScreen.route
                } else {
                    StoicRoute.Auth.Welcome.path
                }
                // Drops a next screen that matches the initial one. Example: logged in with
                // nextScreenPath equal to MainScreen.route gives null, so the same screen is not
                // opened twice.
                val nextScreen = if (nextScreenPath == initialScreen) null else nextScreenPath
                logi { "Start initial navigation, initial screen = $initialScreen, next = $nextScreen" }
                // The new activity is started before finish and finishAffinity close the splash
                // and the activities below it in the task.
                startActivity(buildDeeplinkIntent(initialScreen, nextScreen, this@startNavigation))
                finish()
                finishAffinity()
            }
        }
    }

    /**
     * Switches to the main thread and emits an Info holding the response text. Its callback, run
     * when the message is acknowledged, drops the session in the view model scope.
     */
    private suspend fun showMessageAndLogout(value: MessageResponse) {
        withContext(Dispatchers.Main) {
            infoUpdater.tryEmit(
                Info(
                    Message().apply {
                        msg = value.msg
                    }
                ) {
                    scope.launch {
                        sessionRepository.drop()
                    }
                }
            )
        }
    }

    /**
     * Packs the routes into ComposeHolderActivity's intent under fixed extra keys. The receiving
     * side must read the same key strings.
     */
    internal fun buildDeeplinkIntent(
        initialScreen: String,
        nextScreen: String?,
        context: Context,
    ): Intent {
        val intent = Intent(context, ComposeHolderActivity::class.java)

        logd(tag = "SplashActivity") { "Build deeplink intent, initial screen = $initialScreen, nextScreen = $nextScreen"}

        intent.putExtra("KEY_NAVIGATION_ROUTE", initialScreen)
        // The auto-start extra is left out entirely when there is no next screen, rather than
        // stored as null.
        if (nextScreen != null) {
            intent.putExtra("KEY_AUTO_START_SCREEN", nextScreen)
        }

        return intent
    }
}
