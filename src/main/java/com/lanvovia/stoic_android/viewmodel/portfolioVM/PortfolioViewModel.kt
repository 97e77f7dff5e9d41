/*
 * Drives the portfolio screen's data and navigation. On each appearance it fetches remote config,
 * sends analytics identifiers with the edit-user request, and loads the change-history summary and
 * the asset list. Each result is emitted together with its DataState through a PublishSubject that
 * the view subscribes to. configureObservers consumes deep-link tokens and screen links from
 * DeepLinkHandler and then resets each subject to an empty string. Sensitive account actions
 * report their progress through the inherited dataUpdater and finish with an Info whose action
 * logs the user out.
 */
package com.lanvovia.stoic_android.viewmodel.portfolioVM

import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.ChangeHistoryType
import com.lanvovia.model.ChangeSummaryPeriod
import com.lanvovia.model.Message
import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.model.User
import com.lanvovia.model.UserConnectType
import com.lanvovia.model.accessRealm
import com.lanvovia.model.getAccountConnectionType
import com.lanvovia.model.realmDispatcher
import com.lanvovia.model.base.BaseModel
import com.lanvovia.network.AnalyticsInfoParams
import com.lanvovia.network.ApiData
import com.lanvovia.network.ChangeHistoryParams
import com.lanvovia.network.NetworkLayer
import com.lanvovia.network.SensitiveActionParams
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic_android.logic.RemoteConfigStore
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.router.PortfolioRouter
import com.lanvovia.stoic_android.router.PortfolioRouterAction
import com.lanvovia.stoic_android.ui.ScreenContext
import com.lanvovia.stoic_android.utilities.DeepLinkHandler
import com.lanvovia.stoic_android.utilities.StoicBannerHelper
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.Info
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.base.RefreshViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.haroldadmin.cnradapter.NetworkResponse
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.floatOrNull
import sh.avo.Avo

class PortfolioViewModel : BaseViewModel(), ObserverViewModel, LoadingsViewModel,
    RefreshViewModel {

    var portfolioRouter = PortfolioRouter()
    // Cached portfolios are ignored until the first successful load
    private var initialPortfoliosUpdate = true
    /**
     * Selects which cached ChangeSummaryPeriod is reused and which type is sent in
     * ChangeHistoryParams, so changing it before calling loadChangeHistory switches the period
     * that is shown.
     */
    var changeType = ChangeHistoryType.Day
    /**
     * These are PublishSubjects, so a subscriber only receives values emitted after it subscribes,
     * and no earlier result is replayed.
     */
    var changePeriodUpdater = PublishSubject.create<Pair<ChangeSummaryPeriod?, DataState?>>()
    var portfolioUpdater =
        PublishSubject.create<Pair<List<PortfolioAssetSummary>?, DataState?>>()
    var bannerUpdater: Subject<Pair<UserConnectType?, DataState?>> = PublishSubject.create()

    /**
     * The three calls only start asynchronous work, so the config fetch, the user update and the
     * data loads can finish in any order.
     */
    override fun updateDataOnAppear() {
        RemoteConfigStore.fetchConfig()
        updateUserInfo()
        loadData()
    }

    /**
     * Each handler skips null and empty values and resets its subject to "" after acting, so the
     * same token or link is not acted on again by a later emission.
     */
    override fun configureObservers() {
        disposeBag.add(DeepLinkHandler.deleteAccountToken.subscribe {
            it?.let {
                if (it.isNotEmpty()) {
                    executeAccountDeleting(it)
                    DeepLinkHandler.deleteAccountToken.onNext("")
                }
            }
        })

        disposeBag.add(DeepLinkHandler.changeEmailToken.subscribe{
            it?.let {
                if(it.isNotEmpty()){
                    executeEmailChanging(it)
                    DeepLinkHandler.changeEmailToken.onNext("")
                }
            }
        })

        disposeBag.add(DeepLinkHandler.screenLink.subscribe {
            it?.let {
                if(it.isNotEmpty()) {
                    // The link is cleared only when ScreenContext.getType recognises it, and an
                    // unrecognised link string stays on the subject.
                    ScreenContext.getType(it)?.let { targetContext ->
                        deepLinkAction(targetContext)
                        DeepLinkHandler.screenLink.onNext("")
                    }
                }
            }
        })
    }

    override fun pullToRefreshAction() {
        loadData(fromPullToRefresh = true)
    }

    /**
     * With a current activity, the request waits until the Firebase app instance id task
     * completes, because the complete listener runs on success or failure. Without an activity,
     * the request is sent at once.
     */
    private fun updateUserInfo() {
        CNDAppInstanceHolder.currentActivity?.applicationContext?.let {
            FirebaseAnalytics.getInstance(it).appInstanceId.addOnCompleteListener {
                executeEditUserRequest()
            }
        } ?: run {
            executeEditUserRequest()
        }
    }

    private val editUserRequest = ApiData.editUser.request
    private fun executeEditUserRequest() {
        // An unavailable Appsflyer id is sent as "". When the response is not a User, the banner
        // receives a null connect type paired with the state.
        editUserRequest.executeWith(null,
            AnalyticsInfoParams(
                Analytics.getAppsflyerID(CNDAppInstanceHolder.currentActivity?.applicationContext)
                    ?: "",
                Analytics.getAmplitudeDeviceID()
            ), loadingUpdateNeeded = false) { networkResource: Any?, dataState: DataState ->
            bannerUpdater.onNext(
                    Pair(
                        (networkResource as? User)?.let {
                            getAccountConnectionType(
                                it
                            )
                        }, dataState
                    )
                )

            // The demo flag is reported to Avo only for data states, not for loading or error
            // states.
            if(dataState.isDataState) {
                (networkResource as? User)?.let {
                    Avo.userInfo(it.is_demo())
                }
            }
        }
    }

    private fun loadData(fromPullToRefresh: Boolean = false) {
        loadChangeHistory(fromPullToRefresh)
        loadPortfolio(fromPullToRefresh)
    }

    private val changeHistoryRequest = ApiData.changeHistory.request
    fun loadChangeHistory(fromPullToRefresh: Boolean = false) {
        // The first valid cached period matching changeType is passed as the request's initial
        // data. The let block runs even when nothing is cached, so the request is always made.
        BaseModel.instance.getCached(
            ChangeSummaryPeriod::class.java,
            valid = true
        )?.filter {
            it.type == this.changeType
        }?.firstOrNull().let { cachedChangeHistory ->
            val type = changeType
            changeHistoryRequest.executeWith(
                cachedChangeHistory,
                params = ChangeHistoryParams(type.typeInt),
                fromPullToRefresh
            ) { networkResource: Any?, dataState: DataState ->
                if (type == changeType) {
                    changePeriodUpdater.onNext(
                        Pair(networkResource as? ChangeSummaryPeriod, dataState)
                    )
                }

                // Intercom properties are updated on every callback, even for stale types. With no
                // current user, demo defaults to true and valid keys default to false.
                Support.updateIntercomProperties(
                    User.current?.is_demo() ?: true,
                    User.current?.is_keys_valid() ?: false,
                    User.current?.account_balance,
                    (networkResource as? ChangeSummaryPeriod)?.profitability)
            }
        }
    }

    private val portfolioRequest = ApiData.portfolio.request
    private fun loadPortfolio(fromPullToRefresh: Boolean = false) {
        var portfolioAssetsSummary = BaseModel.instance.getCached(
            PortfolioAssetSummary::class.java,
            valid = true
        )

        // On the first load the cache is discarded, so an old list is never shown before fresh
        // data arrives. Once a Loaded state has been seen, later loads pass the cached summaries
        // as initial data.
        if (initialPortfoliosUpdate) {
            portfolioAssetsSummary = null
        }

        portfolioRequest.executeWith(
            portfolioAssetsSummary,
            loadingUpdateNeeded = fromPullToRefresh
        ) { networkResource: Any?, dataState: DataState ->
            if (dataState == DataState.Loaded) {
                initialPortfoliosUpdate = false
            }

            // A response that is not a list becomes an empty list before sorting, so subscribers
            // always receive a non-null list.
            portfolioUpdater.onNext(
                Pair(
                    PortfolioAssetSummary.sortPortfolios(
                        networkResource as? List<PortfolioAssetSummary> ?: listOf()
                    ), dataState
                )
            )
        }
    }

    fun finishSettingUpAccountPressedWithConnectType(userConnectType: UserConnectType) {
        // If there is no finish-setup route for the given connect type, the press does nothing.
        ScreenContext.getFinishSetupRouteAction(userConnectType)?.let{
            portfolioRouter.finishSettingUpRouteTo(it)
        }
    }

    fun addFundsAction() {
        portfolioRouter.routeTo(PortfolioRouterAction.AddFunds)
    }

    fun hedgingAction() {
        portfolioRouter.routeTo(PortfolioRouterAction.Hedging)
    }

    private val deleteAccountActionRequest = ApiData.deleteAccountAction.request
    private fun executeAccountDeleting(token: String) {
        executeSensitiveChangingWithLogoutAndRequest(token, deleteAccountActionRequest)
    }

    private val changeEmailActionRequest = ApiData.changeEmailAction.request
    private fun executeEmailChanging(token: String){
        executeSensitiveChangingWithLogoutAndRequest(token, changeEmailActionRequest)
    }

    /**
     * Every state is forwarded to dataUpdater. Only a Message response produces an Info, and
     * dismissing that Info calls UserStore.logout.
     */
    private fun executeSensitiveChangingWithLogoutAndRequest(token: String, request: NetworkLayer){
        request.executeWith(null, params = SensitiveActionParams(token), loadingUpdateNeeded = false) {networkResource, loadingData ->
            dataUpdater.onNext(loadingData)
            (networkResource as? Message)?.let {
                infoUpdater.onNext(Info(it, {UserStore.logout()}))
            }
        }
    }

    /**
     * Public entry point that behaves exactly like deepLinkAction.
     */
    fun executeDeepLinkScreensAction(targetContext: ScreenContext){
        deepLinkAction(targetContext)
    }

    fun deepLinkAction(context: ScreenContext){
        portfolioRouter.deepLinkRouteTo(context)
    }

    suspend fun needToShowInfographics(): Boolean{
        // The hash is built inside realm access from the current user's id. With no current user,
        // the function returns false without any network call.
        val hash = realmDispatcher.accessRealm {
            User.current?.id ?.let{
                StoicBannerHelper.generateInfographicsHash(
                    it
                )
            }
        } ?: return false

        // The Infographics API is resolved from the Koin root scope on each call.
        val infographics = StoicKoin.koin.scopeRegistry.rootScope.get<StoicRetrofitApi.Infographics>()
        val json = infographics.getInfographicsInfo(hash)
        // Returns true only for a successful response whose JSON object holds a numeric
        // year_pnl_usdt above zero. For example, 12.5 gives true, while a missing field, a
        // non-numeric value or a failed response becomes 0 and gives false.
        return ((if(json is NetworkResponse.Success<*>) json.body as? JsonObject else null)?.get("year_pnl_usdt") as? JsonPrimitive)?.floatOrNull.let {year_proffit ->
             (year_proffit ?: 0f) > 0.0
        }
    }
}
