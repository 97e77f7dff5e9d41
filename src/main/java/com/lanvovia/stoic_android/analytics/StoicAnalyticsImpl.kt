/*
 * Sends user identity and auth events out to several analytics SDKs. identify caches the user id
 * and email in two fields that trackLogin and trackRegister later read, and clearIdentify resets
 * both to empty strings. identify therefore has to run before a track call, or the events carry
 * blank ids. Property updates go only to Amplitude and are returned as Ok.
 */
package com.lanvovia.stoic_android.analytics

import com.amplitude.api.Amplitude
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.analytics.AppsflyerEvent
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.analytics.api.StoicAnalytics.AuthMethod
import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.customerio.api.CustomerIO
import com.lanvovia.stoic.feature.customerio.api.login
import com.lanvovia.stoic.feature.customerio.api.signUp
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import org.json.JSONObject

@Suppress("FunctionName")
internal class StoicAnalyticsImpl(
    private val intercom: StoicIntercom,
    private val customerIO: CustomerIO,
    private val deviceIdProvider: DeviceIdProvider,
) : StoicAnalytics {
    /**
     * An empty string means no user. identify and clearIdentify are the only writers of this
     * field.
     */
    private var currentUserId: String = ""
    private var currentUserEmail: String = ""

    override fun initialize() {
        Amplitude.getInstance().trackSessionEvents(true)
    }

    override fun identify(userId: String?, userEmail: String?) {
        // Null maps to an empty string, so downstream calls get "" rather than null.
        currentUserId = userId ?: ""
        currentUserEmail = userEmail ?: ""

        Firebase.analytics.apply {
            setUserId(currentUserId)
            // The same id is set both as the Firebase user id and as a user_id user property.
            setUserProperty("user_id", currentUserId)
        }
        // This receives the original nullable email, not the cached empty-string form.
        Analytics.identifyUserInAnalytics(userEmail)
        Debug.identifyUser(userId)
    }

    override fun updateUserProperties(props: Map<String, String?>): Result<Unit, AppError> {
        Amplitude.getInstance()
            .setUserProperties(JSONObject(props))
        // The Amplitude call's result is not inspected; Ok is returned after it.
        return Ok(Unit)
    }

    override fun updateExperimentsInfo(experiments: Map<String, String>): Result<Unit, AppError> {
        // update_experiments_info is logged only after the properties call returns Ok. An Err is
        // returned unchanged without logging.
        return when (val result = updateUserProperties(experiments)) {
            is Ok -> {
                Amplitude.getInstance().logEvent("update_experiments_info")
                Ok(Unit)
            }
            is Err -> result
        }
    }

    override fun updateDeviceId(): Result<Unit, AppError> {
        // Stores the device id under the ab_device_id Amplitude user property.
        return updateUserProperties(
            mapOf(
                "ab_device_id" to deviceIdProvider.get().value
            )
        )
    }

    override fun clearIdentify() {
        currentUserId = ""
        currentUserEmail = ""

        customerIO.clearIdentify()
        // Only Customer.io and Firebase are reset here; Amplitude and Intercom state are not
        // touched.
        Firebase.analytics.resetAnalyticsData()
    }

    override suspend fun trackLogin(method: AuthMethod) {
        val email = currentUserEmail
        val userId = currentUserId
        Avo.login(
            userEmail = email,
            userId = userId,
            loginType = when (method) {
                // Email login is reported to Avo as DEEP_LINK.
                AuthMethod.Email -> Avo.LoginType.DEEP_LINK
                AuthMethod.Google -> Avo.LoginType.GOOGLE
            }
        )

        Analytics.logAppsflyerEvent(
            event = AppsflyerEvent.Login,
            params = currentUserId.ifBlank { null }?.let {
                mapOf("af_customer_user_id" to currentUserId)
            },
            activity = CNDAppInstanceHolder.currentActivity
        )

        customerIO.login(
            userId = currentUserId,
            email = currentUserEmail
        ).join()

        Firebase.analytics.logEvent("login") {
            param("user_id", currentUserId)
        }
    }

    override suspend fun trackRegister(method: AuthMethod) {
        val email = currentUserEmail
        val userId = currentUserId
        Avo.signup(
            userEmail = email,
            userId = userId,
            invitationCode = StoicHelpers.installID,
            signupType = when (method) {
                AuthMethod.Email -> Avo.SignupType.EMAIL
                AuthMethod.Google -> Avo.SignupType.GOOGLE
            }
        )

        Analytics.logAppsflyerEvent(
            event = AppsflyerEvent.Registration,
            params = currentUserId.ifBlank { null }?.let {
                mapOf("af_customer_user_id" to currentUserId)
            },
            activity = CNDAppInstanceHolder.currentActivity
        )

        // Intercom is told only on registration, not on login.
        intercom.trackSignUpWithUserID(
            userID = currentUserId,
            email = currentUserEmail
        )

        customerIO.signUp(
            userId = currentUserId,
            email = currentUserEmail
        ).join()

        Firebase.analytics.apply {
            // The Firebase user id is set again before the signup event, matching the cached id.
            setUserId(currentUserId)
            logEvent("signup") { param("user_id", currentUserId) }
        }
    }

    override suspend fun trackUnableToScanQr() {
        // Amplitude event for a QR code that could not be parsed.
        Amplitude.getInstance().logEvent("binance_qr_parse_error")
    }
}
