/*
 * Wraps the Intercom SDK: it initializes it with the Schemes.intercomAccess pair, registers the
 * current user, sends custom attributes, logs events, opens articles or the messenger, and routes
 * push tokens and messages. configureWith must receive a user id before the user hash and
 * attributes are sent; without one, the user is registered as unidentified and the call ends.
 */
package com.lanvovia.helpers.support

import android.app.Application
import android.util.Log
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.Schemes
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import sh.avo.Avo
import timber.log.Timber

object Support {
    //    initializes Intercom
    fun create(application: Application) {
        // The pair's elements are passed second first, then first.
        Intercom.initialize(
            application,
            Schemes.intercomAccess.second,
            Schemes.intercomAccess.first
        )
    }

    //     get client or create client if which not inited
    private val client: Intercom?
        get() {
            // Fetching the client throws before the SDK is initialized; the catch initializes it
            // from the global application instance and fetches again, so a second failure
            // propagates.
            return try {
                Intercom.client()
            } catch (e: Exception) {
                create(CNDAppInstanceHolder.instance)
                Intercom.client()
            }

        }

    fun configureWith(props: IntercomProperties) {
        if (Debug.isLoggingEnabled(Log.DEBUG, null)) {
            Timber.d(null as Throwable?, "Configure Intercome with $props")
        }
        var registration: Registration?
        val user = props.userId
        if (user == null) {
            client?.let {
                it.registerUnidentifiedUser()
            }
            return
        }
        registration = Registration.create().withUserId(props.userId)
        client?.let {
            it.registerIdentifiedUser(registration)
        }

        // A missing hash falls back to a fixed placeholder string.
        client?.setUserHash(props.hash ?: "gen_hash")
        // No profit is passed here, so this update omits profit_size.
        updateIntercomProperties(props.isDemo, props.hasValidKeys, props.balance)
    }

    fun updateIntercomProperties(
        isDemo: Boolean,
        hasValidKeys: Boolean,
        balance: Double?,
        profit: String? = null
    ) {
        val attrs = UserAttributes.Builder().withCustomAttributes(
            IntercomAttributes.attributesForUser(
                isDemo,
                hasValidKeys,
                balance,
                profit
            ).toDict()
        ).build()
        Intercom.client().updateUser(attrs)
    }

    fun logout() {
        client?.logout()
    }

    fun trackSignUpWithUserID(userID: String) {
        client?.let {
            // Signup events carry the user id as their only property.
            val props: Map<String, String> = mapOf("user_id" to userID)
            it.logEvent("Signup", props)
        }
    }

    fun showArticle(article: SupportArticle) {
        client?.displayArticle(article.ID)
    }

    fun showFaq() {
        Avo.supportOpened()
        client?.displayMessenger()
    }

    data class IntercomProperties(
        val userId: String?,
        val isDemo: Boolean,
        val hasValidKeys: Boolean,
        val balance: Double?,
        val hash: String?
    )

    /**
     * One push client is kept for the object's lifetime and shared by token upload, push detection
     * and push handling.
     */
    private var pushClient = IntercomPushClient()

    fun sendPushToken(token: String, application: Application?) {
        /**
         * A null application turns the call into a no-op; handlePush does the same.
         */
        if (application == null) return
        pushClient.sendTokenToIntercom(application, token)
    }

    fun isIntercomPush(pushInfo: Map<String, String>): Boolean =
        pushClient.isIntercomPush(pushInfo)

    fun handlePush(
        pushInfo: Map<String, String>,
        application: Application?
    ) {
        if (application == null) return
        pushClient.handlePush(application, pushInfo)
    }
}
