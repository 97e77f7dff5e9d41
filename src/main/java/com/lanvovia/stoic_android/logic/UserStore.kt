/*
 * Holds the app's user-account operations: push-token sync, profile and notification edits, email
 * change, account deletion, data export and logout. Each public method starts its work as a
 * coroutine on the one shared scope and returns at once with a Job or Deferred. Most calls go
 * through launchSingle or asyncSingle under a string key. editUser, logout and changeUserParams
 * use plain launch or async instead.
 */
package com.lanvovia.stoic_android.logic

import android.app.Activity

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.asyncSingle
import com.lanvovia.helpers.launchSingle
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.preferences.AppPreferences
import com.lanvovia.network.EditProfileRequest
import com.lanvovia.network.EmailNotificationsRequest
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.network.TokenRequest
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

import okhttp3.ResponseBody

internal object UserStore : LoggableClass("UserStore") {
    sealed class UserAuthSignal {
        object Logout : UserAuthSignal()
        object Login : UserAuthSignal()
    }

    private const val DEVICE_TYPE_ANDROID = 1

    /**
     * Resolved from the Koin app scope on first access, not at object init, so Koin must be
     * started before either repository is first read.
     */
    internal val userRepository: UserRepository by lazy { StoicKoin.koin.appScope().get<UserRepository>() }
    internal val sessionRepository: SessionRepository by lazy { StoicKoin.koin.appScope().get<SessionRepository>() }

    sealed class RefreshTokenResult {
        object Ok : RefreshTokenResult()
        object Error : RefreshTokenResult()
    }

    /**
     * Every public method below launches on this one scope, so their coroutines all share its
     * context and lifetime.
     */
    val scope = StoicCoroutineScope()

    fun fetchFcmTokenFromFirebase(): Job = scope.launchSingle("fetchFcmTokenFromFirebase") {
        fetchFcmTokenFromFirebaseAction()
    }

    /**
     * The token is part of the key, so calls with different tokens get different keys while
     * repeated calls with the same token share one.
     */
    fun setNewFcmToken(token: String): Job = scope.launchSingle("set_token_$token") {
        setNewFcmTokenAction(token)
    }

    fun sendFcmTokenIfNeeded(): Job = scope.launchSingle("sendFcmTokenIfNeeded") {
        sendFcmTokenIfNeededAction()
    }

    /**
     * Uses plain async with no key, so every call sends its own edit request.
     */
    internal fun editUser(request: JsonElement, refreshCache: Boolean): Deferred<NetworkResponse<User, ResponseBody>> = scope.async {
        editUserAction(request)
    }

    /**
     * The default argument is evaluated on each call, so the activity captured is the one current
     * when logout is invoked.
     */
    fun logout(currentActivity: Activity? = CNDAppInstanceHolder.currentActivity): Job = scope.launch {
        logoutAction(currentActivity)
    }

    /**
     * Suspends rather than launching, so the caller decides the scope and waits until every
     * preference change is done.
     */
    suspend fun dropAppPreferences() {
        // A stored FCM token has to be sent again after the next login
        AppPreferences.fcmToken.get()?.also {
            AppPreferences.needToSendFcmToken.set(true)
        }
        AppPreferences.paddleV1.delete()
        AppPreferences.lastAnalyticInfoHash.delete()
    }

    fun doPostSignupActions(emailNotifications: Boolean): Deferred<Unit> =
        scope.asyncSingle("doPostSignupActions", true, Dispatchers.IO) {
            doPostSignupActionsAction(emailNotifications)
        }

    fun updateAnalyticInfo(): Job = scope.launchSingle("updateAnalyticInfo", true) {
        updateAnalyticInfoAction()
    }

    fun changeEmailNotifications(enabled: Boolean): Job = scope.launchSingle("changeEmailNotifications", true) {
        val request = EmailNotificationsRequest(isEnabled = enabled)
        // editUser takes a generic JsonElement body, so the typed request is encoded with the
        // Koin-provided Json first.
        val requestJson = StoicKoin.koin.get<Json>().encodeToJsonElement(
            EmailNotificationsRequest.serializer(),
            request,
        )
        retryNetwork(10) {
            // Awaits the nested editUser coroutine, so this launched job lasts until the edit
            // response arrives.
            editUser(request = requestJson, refreshCache = true).await()
        }
    }

    fun changePushNotifications(enabled: Boolean): Deferred<NetworkResponse<User, ResponseBody>> =
        scope.asyncSingle("changePushNotifications", true) {
            changePushNotificationsAction(enabled)
        }

    /**
     * Shares the "change_email" key with changeEmailRequest below, so the confirm step and the
     * request step run under the same key.
     */
    fun changeEmail(token: String) = scope.asyncSingle("change_email") {
        val v3 = StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>()
        val request = TokenRequest(token = token)
        v3.changeEmail(request).toGenericResult()
    }

    fun changeEmailRequest(newEmail: String) = scope.asyncSingle("change_email") {
        val v3 = StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>()
        v3.changeEmailRequest(newEmail).toGenericResult()
    }

    fun deleteAccount(token: String) = scope.asyncSingle("deleteAccount") {
        deleteAccountAction(token)
    }

    fun deleteAccountRequest() = scope.asyncSingle("deleteAccountRequest") {
        deleteAccountRequestAction()
    }

    fun exportDataRequest() = scope.asyncSingle("exportDataRequest") {
        exportDataRequestAction()
    }

    fun exportData(token: String) = scope.asyncSingle("exportData") {
        exportDataAction(token)
    }

    /**
     * Uses plain launch with no key, so overlapping calls each run their own profile update.
     */
    fun changeUserParams(params: EditProfileRequest): Job = scope.launch {
        changeUserParamsAction(params)
    }
}
