/*
 * Drives email sign-up. After configureObservers runs, each email value is checked and the result
 * goes to isValid, while the opt-in toggle lives in emailNotifications. Pressing next sends the
 * email with the install ID. Only when a User comes back does it identify that user with the
 * analytics, debug and support helpers, send the consent choice and analytics IDs, and route to
 * the fee flow. Every request state still reaches dataUpdater.
 */
package com.lanvovia.stoic_android.viewmodel.auth.signup

import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.analytics.AppsflyerEvent
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.support.Support
import com.lanvovia.model.User
import com.lanvovia.network.AnalyticsInfoParams
import com.lanvovia.network.ApiData
import com.lanvovia.network.AuthEmailParams
import com.lanvovia.network.EmailNotificationsParams
import com.lanvovia.stoic_android.router.WelcomeRouter
import com.lanvovia.stoic_android.router.WelcomeRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.subjects.BehaviorSubject

import sh.avo.Avo

class SignUpViewModel : BaseViewModel(), ObserverViewModel, ProgressBarPagesViewModel {

    var welcomeRouter = WelcomeRouter()

    private val signupRequest = ApiData.signup.request
    private val editUserAnalyticsRequest = ApiData.editUser.request
    private val editUserNotificationsRequest = ApiData.editUser.request

    var email: BehaviorSubject<String> = BehaviorSubject.create()
    var emailNotifications: BehaviorSubject<Boolean> = BehaviorSubject.create()
    var isValid: BehaviorSubject<Boolean> = BehaviorSubject.create()

    // ----------------------------------
    // Lifecycle
    // ----------------------------------

    override fun configureObservers() {
        // The subscription is held in disposeBag, so it is released with the view model's other
        // subscriptions.
        disposeBag.add(email.subscribe { isValid.onNext(StoicHelpers.isValidEmail(it)) })
    }

    // ----------------------------------
    // Actions
    // ----------------------------------

    fun termsPressed() {
        StoicHelpers.openURL("https://blog.vendor.example/user-agreement")
    }

    fun switchEmailNotifications() {
        // An unset value counts as enabled, so the first toggle turns notifications off: null
        // reads as true and false is pushed.
        emailNotifications.onNext(!(emailNotifications.value ?: true))
    }

    fun nextButtonPressed() {
        // A missing email is sent as an empty string instead of blocking the request.
        val params = AuthEmailParams(email.value ?: "", StoicHelpers.installID)
        signupRequest.executeWith(null, params, false) { d, s ->
            dataUpdater.onNext(s)
            (d as? User)?.let {
                Analytics.identifyUserInAnalytics(it.email)
                Debug.identifyUser(it.id)
                Avo.signup(it.email, StoicHelpers.installID)
                Analytics.logAppsflyerEvent(AppsflyerEvent.Registration, CNDAppInstanceHolder.currentActivity)
                Support.trackSignUpWithUserID(it.id ?: "")

                // Settings are sent only after a User came back. Navigation follows at once
                // without waiting, since both edit requests pass no callback.
                configureEmailNotifications()
                nextAction()
            }
        }
    }

    private fun configureEmailNotifications() {
        // This uses the same null-means-enabled default as switchEmailNotifications, so an
        // untouched toggle reports consent.
        val emailEnabled = emailNotifications.value ?: true
        if (emailEnabled) {
            Avo.gdprAllowed()
        }
        else {
            Avo.gdprRefused()
        }

        // Without an application context neither analytics info nor notification settings are sent
        val context = CNDAppInstanceHolder.currentActivity?.applicationContext ?: return
        val firebaseId = FirebaseAnalytics.getInstance(context).appInstanceId
        // Analytics IDs go out only when the Firebase instance-ID task completes, and its result
        // is not read. A missing AppsFlyer ID becomes an empty string.
        firebaseId.addOnCompleteListener {
            val params = AnalyticsInfoParams(Analytics.getAppsflyerID(CNDAppInstanceHolder.currentActivity) ?: "",
                Analytics.getAmplitudeDeviceID())
            editUserAnalyticsRequest.executeWith(null, params, false, null)
        }

        val params = EmailNotificationsParams(emailEnabled)
        // This is sent right away, independent of the Firebase task, so it may be sent before the
        // analytics info.
        editUserNotificationsRequest.executeWith(null, params, false, null)

    }

    fun nextAction() {
        welcomeRouter.routeTo(WelcomeRouterAction.FeeFlow)
    }
}
