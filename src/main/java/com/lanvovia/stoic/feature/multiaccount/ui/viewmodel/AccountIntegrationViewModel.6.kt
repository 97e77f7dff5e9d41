package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ViewIntents
import de.palm.composestateevents.consumed
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Maps screen intents to analytics events, state updates and navigation for connecting an exchange
 * account.
 */
class AccountIntegrationViewModel(
    internal val userAccountModel: UserAccountModel,
    private val binanceFastApiUseCase: BinanceFastApiUseCase,
    private val context: Context,
    private val navController: StoicNavController,
    val accountExchange: Flow<Exchange>,
) : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>() {

    /**
     * A null sheetState in State means no futures sheet is shown.
     */
    enum class SheetState {
        OpenFutureAccount,
        CheckIfYouCanUseFutures
    }

    enum class ConnectionType {
        Manual,
        FastApi
    }


    override fun BaseViewModel.IntentBinder<AccountIntegrationScreen.ViewIntents>.bindIntents() {


        // Each selector returns null for intents it does not handle. Marker intents with no
        // payload map to Unit so the handler still runs.
        bindIntent({ if (it is ViewIntents.ForwardIpAddresses) Unit else null }) {
            // first() suspends until accountExchange emits, so the analytics call waits for a
            // known exchange.
            when (accountExchange.first()) {
                Exchange.CryptoCom -> Avo.cryptocomIntegrationSendIpClick()
                else -> Avo.binanceIpAccessEmailClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
            }
            forwardIpAddresses()
        }

        bindIntent({ (it as? ViewIntents.CopyIpAddresses)?.ipAddress }) { ipAddress ->
            when (accountExchange.first()) {
                Exchange.CryptoCom -> Avo.cryptocomIntegrationCopyIpClick()
                else -> Avo.binanceIpAccessCopy(strategy = userAccountModel.accountChanges.first().strategyName)
            }
            copyIpAddresses(ipAddress)
        }

        bindIntent({ if (it is ViewIntents.Later) Unit else null }) {
            // Every Exchange value is listed, so adding a new exchange requires choosing its
            // analytics event here.
            when (accountExchange.first()) {
                Exchange.Coinbase -> Avo.coinbaseIntegrationLaterClick()
                Exchange.Binance, Exchange.BinanceUs -> Avo.binanceLaterClick(
                    strategy = userAccountModel.accountChanges.first().strategyName
                )
                Exchange.Kucoin -> Avo.kucoinIntegrationDoLaterClick()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationDoLaterClick()
                Exchange.OKX -> Avo.okxIntegrationDoLaterClick()
                Exchange.ByBit -> Avo.bybitIntegrationDoLaterClick()
                Exchange.Unknown -> {}
            }
            exit()
        }

        bindIntent({ if (it is ViewIntents.OpenCamera) Unit else null }) {
            Avo.binanceOpenCameraClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
            openCamera()
        }

        bindIntent({ (it as? ViewIntents.OAuthBinance)?.activity }) { activity ->
            Avo.binanceLoginWithBinanceClick()
            performBinanceOAuth(activity)
        }

        bindIntent({ (it as? ViewIntents.OAuthCoinbase)?.activity }) { activity ->
            Avo.coinbaseIntegrationConnectClick()
            performCoinbaseOAuth(activity)
        }

        bindIntent({ (it as? ViewIntents.SubmitApiKey)?.checkResult }) { checkResult ->
            updateState { it.copy(isBusy = true) }
            connectAccount(
                exchange = accountExchange.first(),
                key = checkResult.apiKey,
                secret = checkResult.secretKey,
                passphrase = checkResult.passphrase,
            )
        }

        // The selector passes the FinishIntegration intent itself to the handler.
        bindIntent({ it as? ViewIntents.FinishIntegration }, ::finishIntegration)

        bindIntent({ (it as? ViewIntents.CopyGuideUrl)?.url }) { url ->
            when(accountExchange.first()){
                Exchange.Binance,
                Exchange.BinanceUs-> Avo.binanceDetailedGuideClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
                Exchange.Coinbase -> {}
                Exchange.Kucoin -> Avo.kucoinIntegrationGuideClick()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationGuideClick()
                Exchange.OKX -> Avo.okxIntegrationGuideClick()
                Exchange.ByBit -> Avo.bybitIntegrationGuideClick()
                Exchange.Unknown -> {}
            }

            Intercom.client().presentContent(IntercomContent.Article(url))
        }


        bindIntent({ if (it is ViewIntents.ExitIntent) Unit else null }) { navController.popBackStack() }
        bindIntent({ if (it is ViewIntents.ChatWithUsIntent) Unit else null }) {
            // The analytics event takes the title from the current view state at the moment of the
            // tap.
            Avo.chatWithUsClick(viewStateFlow.value.titleState.title)
            navController.navigate(StoicRoute.Intercom.Messenger.path)
        }
        // If apiConnection is null, the state is left unchanged and the selected type is not
        // stored, but the analytics below still fire.
        bindIntent({ (it as? ViewIntents.ConnectionTypeSelectedIntent)?.type }) { type ->
            updateState { old ->
                old.copy(
                    apiConnection = old.apiConnection?.copy(connectionType = type)
                )
            }
            // Only Binance and BinanceUs report which connection type was chosen.
            val isBinance = when (accountExchange.first()) {
                Exchange.Binance,
                Exchange.BinanceUs -> true
                else -> false
            }
            if (isBinance) {
                when (type) {
                    ConnectionType.FastApi -> Avo.binanceConnectAutoClick()
                    ConnectionType.Manual -> Avo.binanceConnectManuallyClick()
                }
            }

        }



        bindIntent({ if (it is ViewIntents.ScrollToEnd.ScrolledIntent) Unit else null }) {
            // Marks the scroll event as consumed so it is not delivered again, then clears this
            // account's stored status.
            updateState { old ->
                old.copy(scrollToTop = consumed())
            }
            userAccountModel.statusHolder.removeUserAccountStatus(
                userAccountId = userAccountModel.accountId
            )
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetCheckIfYouCanUseClick) Unit else null }) {
            Avo.futuresAccountCheckIfYouCanClick()
            updateState { old ->
                old.copy(sheetState = SheetState.CheckIfYouCanUseFutures)
            }
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetSubmitClick) Unit else null }) {
            Avo.futuresAccountSubmit()
            // The sheet is closed before the key request. If no JWT is stored, nothing further
            // happens and the sheet stays closed.
            updateState {old ->
                old.copy(sheetState = null)
            }
            val jwtToken = binanceFastApiUseCase.getLastJwtToken()
            if (jwtToken != null){
                binanceFastApiUseCase.createAccountApiKeyBinanceFA(jwtToken)
            }
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetSwitchToMainnetClick) Unit else null }) {
            Avo.binanceGoToBinanceClick(strategy = userAccountModel.accountChanges.first().strategyName)
            val url = "https://www.binance.com/en/delivery/btcusd_quarter"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-Activity context.
            i.flags = FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetTryAnotherStrategyClick) Unit else null }) {
            // The current sheet is read before it is cleared below, because the analytics event
            // depends on which sheet the user tapped from.
            val sheetState = viewStateFlow.value.sheetState
            when(sheetState){
                SheetState.OpenFutureAccount -> Avo.futuresAccountRestrictedForMeClick()
                SheetState.CheckIfYouCanUseFutures -> Avo.futuresAccountCountriesRestrictedForMeClick()
                null -> {}
            }

            updateState { old ->
                old.copy(sheetState = null)
            }
            // The follow-up event is sent 200 ms after the sheet state is set to null, so it is
            // logged only after the sheet is hidden.
            delay(200)
            Avo.tryAnotherStrategyShow()


        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetSeeHowClick) Unit else null }) {
            val sheetState = viewStateFlow.value.sheetState
            when(sheetState){
                SheetState.OpenFutureAccount -> Avo.futuresAccountSeeHowClick()
                SheetState.CheckIfYouCanUseFutures -> Avo.futuresAccountCountriesSeeHowClick()
                null -> {}
            }
            navController.navigate(
                StoicRoute.Intercom.Article(IntercomArticle.HowToOpenFutures.id).path
            )
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetBack) Unit else null }) {
            val sheetState = viewStateFlow.value.sheetState
            if (sheetState == SheetState.CheckIfYouCanUseFutures){
                Avo.futuresAccountCountriesBackClick()
            }
            // Back from CheckIfYouCanUseFutures returns to OpenFutureAccount; back from
            // OpenFutureAccount, or with no sheet, closes the sheet.
            updateState { old ->
                old.copy(sheetState = when(old.sheetState){
                    SheetState.CheckIfYouCanUseFutures -> SheetState.OpenFutureAccount
                    else -> null
                })
            }
        }
        bindIntent({ if (it is ViewIntents.FuturesSheet.FuturesSheetCheckHowToChangeCountryClick) Unit else null }) {
            Avo.futuresAccountCountriesSeeHowClick()
            val url = "https://support.binance.us/hc/en-us/articles/360057578933-How-to-Change-Your-Personal-Information-Residential-Address-Name-Birthdate-"
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // Needs FLAG_ACTIVITY_NEW_TASK for the same reason as the other browser intent.
                flags = FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }


    }

}
