/*
 * Loads and saves one account's hedging setting for the change screen. On appear, loadData fetches
 * the account's hedging from HedgingStore under hedgingStatusUpdater progress and publishes only a
 * successful result into hedgingStatus. Nothing in this class writes currentHedgingValue or
 * defaultHedgingValue. nextButtonPressed reads them, reports a submit event, turns the current
 * value into a request, and routes to results only when the save succeeds.
 */
package com.lanvovia.stoic_android.viewmodel.hedgingVM

import com.lanvovia.helpers.launchSingle
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.multiaccount.data.entity.SetHedgingRequest
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingValue
import com.lanvovia.stoic_android.logic.GenericStoreResult
import com.lanvovia.stoic_android.logic.HedgingStore
import com.lanvovia.stoic_android.router.HedgingChangeRouter
import com.lanvovia.stoic_android.viewmodel.runWithProgress
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.DataUpdater
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class HedgingChangeViewModel(val accountId: String) :
    BaseViewModel(),
    LoadingsViewModel {

    val hedgingChangeRouter = HedgingChangeRouter()

    val hedgingStatusUpdater = BaseViewModel.DataUpdater()
    val hedgingStatus = MutableStateFlow<HedgingEntity?>(null)
    val currentHedgingValue = MutableStateFlow<HedgingValue?>(null)
    val defaultHedgingValue = MutableStateFlow<HedgingValue?>(null)

    override fun updateDataOnAppear() {
        loadData()
    }

    private fun loadData() {
        scope.launchSingle("loadData") {
            val result = runWithProgress(hedgingStatusUpdater) {
                HedgingStore.getHedging(accountId).await()
            }
            // Any result other than Success leaves the previous hedgingStatus value in place.
            if (result is GenericStoreResult.Success) {
                hedgingStatus.value = result.value
            }
        }
    }

    fun thresholdHelpPressed() {
        // The StoicIntercom instance is resolved from the app Koin scope on every press.
        StoicKoin.koin.appScope().get<StoicIntercom>().showArticle(IntercomArticle.HedgingThreshold)
    }

    fun getOldNewStringValues(): Pair<String, String> {
        // A missing value gives an empty string, so either half of the pair, and of the route
        // extras, can be blank.
        val oldValue = defaultHedgingValue.value?.getStatusString() ?: ""
        val newValue = currentHedgingValue.value?.getStatusString() ?: ""
        return Pair(oldValue, newValue)
    }

    fun nextButtonPressed() {
        val (oldValue, newValue) = getOldNewStringValues()
        // The request is built before the coroutine starts, so it holds the values as they were at
        // the moment of the press.
        val setHedgingParams = getSetHedgingParams()

        // A default request is reported as DYNAMIC and any other as CUSTOM. A newValue that is not
        // an integer, including an empty one, is reported as 0.
        if (setHedgingParams.default_hedging) {
            Avo.hedgingSubmit(Avo.HedgingType.DYNAMIC, newValue.toIntOrNull() ?: 0)
        } else {
            Avo.hedgingSubmit(Avo.HedgingType.CUSTOM, newValue.toIntOrNull() ?: 0)
        }

        scope.launchSingle("setHedging") {
            // Save progress is tracked on the base dataUpdater, not on hedgingStatusUpdater.
            val result = runWithProgress(dataUpdater) {
                HedgingStore.setHedging(accountId, setHedgingParams).await()
            }
            if (result is GenericStoreResult.Success) {
                resultsActionWith(oldValue, newValue)
            }
        }
    }

    private fun getSetHedgingParams(): SetHedgingRequest {
        // If defaultStoic is true, the request sends 0 with the default flag. Otherwise it sends
        // userValue, or 0 if that is null, with the flag false. For example, userValue 25 with
        // defaultStoic false gives SetHedgingRequest(25, false).
        return if (currentHedgingValue.value?.defaultStoic == true) {
            SetHedgingRequest(0, true)
        } else {
            SetHedgingRequest(currentHedgingValue.value?.userValue ?: 0, false)
        }
    }

    fun helpButtonPressed() {
        Avo.hedgingWhatIsItClick()
        StoicKoin.koin.appScope().get<StoicIntercom>().showArticle(IntercomArticle.Hedging)
    }

    fun resultsActionWith(oldValue: String, newValue: String) {
        // For example, oldValue "10" and newValue "25" produce the extras "10_25".
        hedgingChangeRouter.routeToResultsWithExtras("${oldValue}_${newValue}")
    }
}
