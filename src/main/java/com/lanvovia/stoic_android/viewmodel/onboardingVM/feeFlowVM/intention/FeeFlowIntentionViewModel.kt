/*
 * Turns typed portfolio text into fee previews for the fee intention screen.
 * updatePortfolioValueWithString clears both fee subjects and pushes the text into portfolioValue.
 * configureObservers must have run for that text to be used: it debounces the stream, computes the
 * user's fee and a default-rate fee with FeeIntentionCalculator on the main looper, and publishes
 * both with an IntentionType. nextAction reads the latest text to choose the next route.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention

import android.os.Handler
import android.os.Looper

import com.lanvovia.model.User
import com.lanvovia.stoic_android.logic.ExperimentStore
import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPageMetadata
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel

import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import sh.avo.Avo

class FeeFlowIntentionViewModel : BaseViewModel(), ObserverViewModel, ProgressBarPagesViewModel {

    var feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    private val calculator = FeeIntentionCalculator()

    /**
     * Seeded with a default so nextAction can read value before any input arrives.
     */
    private var portfolioValue: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    var feeValue: BehaviorSubject<FeeValue> = BehaviorSubject.create()
    var feeDefaultValue: BehaviorSubject<FeeValue> = BehaviorSubject.create()
    var intentionType: BehaviorSubject<IntentionType> = BehaviorSubject.create()

    private var isPortfolioChanged: Boolean = false

    override fun getPageMetadata(page: ProgressBarPage): ProgressBarPageMetadata? {
        return super<ProgressBarPagesViewModel>.getPageMetadata(page)
    }

    override fun configureObservers() {
        // distinctUntilChanged drops repeated text, and debounce emits only after 400 ms with no
        // new text, so typing "1", "12", "120" quickly yields one calculation for "120".
        disposeBag.add(
            portfolioValue
                .distinctUntilChanged()
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe { portfolioValueFromObserver ->
                    Handler(Looper.getMainLooper()).post {
                        // Debounce emits on an RxJava scheduler thread, so results are posted to
                        // the main looper before subscribers see them.
                        val feeValueString = calculator.getIntentionFromString(
                            portfolioValueFromObserver,
                            User.current?.fee_percentage ?: User.defaultFeeRate
                        )
                        // Uses the same text at User.defaultFeeRate, whatever the user's own rate
                        // is.
                        val feeValueForHintString = calculator.getIntentionFromString(
                            portfolioValueFromObserver,
                            User.defaultFeeRate
                        )
                        feeValue.onNext(FeeValue(feeValueString))
                        feeDefaultValue.onNext(FeeValue(feeValueForHintString))
                        // Based on the user-rate fee: a non-null fee gives Valid, otherwise empty
                        // text gives Empty and anything else gives Invalid.
                        intentionType.onNext(
                            IntentionType.getIntentionTypeFor(
                                fee = feeValueString,
                                portfolioValueFromObserver
                            )
                        )
                    }
                }
        )
    }

    fun updatePortfolioValueWithString(string: String) {
        // Nulls are pushed at once so stale fees are cleared while the debounce waits; the new
        // values arrive about 400 ms later.
        feeValue.onNext(FeeValue(null))
        feeDefaultValue.onNext(FeeValue(null))
        portfolioValue.onNext(string)
        isPortfolioChanged = true
    }

    fun skipAction() {
        Avo.feeIntentionSkip()
        feeFlowRouter.routeTo(FeeFlowRouterAction.Skip)
    }

    fun nextAction() {
        Avo.feeIntentionNext()

        // Strips every "$", so "$1500" is routed as "1500"; the text is not checked here.
        val portfolioValue = portfolioValue.value.replace("$","")

        // The experiment flag picks the payment-method route over the transfer route; both receive
        // the same stripped text.
        if (ExperimentStore.isBinancePayEnabled()) {
            feeFlowRouter.routeToPaymentMethod(portfolioValue)
        } else {
            feeFlowRouter.routeToErcTransfer(portfolioValue)
        }
    }
}
