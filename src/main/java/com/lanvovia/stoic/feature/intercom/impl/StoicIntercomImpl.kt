/*
 * Implements StoicIntercom on the Intercom Android SDK. init must run first with the key and app
 * id. configureWith then registers the user, and later calls log events, show content or route
 * push data. Every client call goes through getClient, so if the client lookup throws, that call
 * does nothing. The file also flattens IntercomAttributes into a map.
 */
package com.lanvovia.stoic.feature.intercom.impl

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.lanvovia.helpers.support.IntercomAttributes
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import kotlin.reflect.KClass

class StoicIntercomImpl(
    val apiKey: String,

    val appId: String
) : StoicIntercom {

    /**
     * The client is created on the first push call and then shared by token sending, push
     * detection and push handling.
     */
    private val pushClient by lazy {
        IntercomPushClient()
    }

    override fun init(app: Application) {
        Intercom.initialize(app, apiKey, appId)
    }

    override fun configureWith(properties: StoicIntercom.Properties) {
        val userId = properties.userId
        // Without a user id, the session is registered as unidentified, and no email, hash or
        // attributes are sent.
        if (userId == null) {
            getClient()?.registerUnidentifiedUser()
            return
        }

        val user = Registration.create()
            .withUserId(userId)
            .withEmail(properties.email ?: "")

        getClient()?.registerIdentifiedUser(user)

        getClient()?.setUserHash(properties.hash ?: "gen_hash")
        // After registration, the email is also sent as a custom user attribute.
        updateIntercomProperties(properties.email)
    }

    /**
     * The last path segment is the article id, which IntercomArticleProxyActivity reads back. For
     * example, id 42 gives a URI ending in /42.
     */
    override fun buildArticleIntentData(articleId: String): Pair<KClass<out Activity>, Uri> =
        IntercomArticleProxyActivity::class to Uri.parse("stoic://intercome/$articleId")

    override fun logout() {
        getClient()?.logout()
    }

    override fun trackSignUpWithUserID(userID: String, email: String?) {
        getClient()?.logEvent(
            "Signup",
            mapOf(
                "user_id" to userID,
                "email" to email
            )
        )
    }

    override fun showArticle(article: IntercomArticle) {
        getClient()?.displayArticle(article.id)
    }

    override fun showFaq() {
        getClient()?.displayMessenger()
    }

    /**
     * A null application means the token is not sent.
     */
    override fun sendPushToken(token: String, application: Application?) {
        application?.let { pushClient.sendTokenToIntercom(it, token) }
    }

    override fun isIntercomPush(pushInfo: Map<String, String>) =
        pushClient.isIntercomPush(pushInfo)

    override fun handlePush(pushInfo: Map<String, String>, application: Application?) {
        // A null application means the push is not handled.
        application?.let { pushClient.handlePush(it, pushInfo) }
    }

    private fun getClient(): Intercom? {
        return try {
            Intercom.client()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null email is still sent, as a null custom attribute value.
     */
    override fun updateIntercomProperties(email: String?) {
        getClient()?.updateUser(
            UserAttributes.Builder()
                .withCustomAttributes(
                    mapOf(
                        "email" to email
                    )
                )
                .build()
        )
    }

}

/**
 * Builds a map of non-null values under fixed keys. profit_size is left out when profitSize is
 * null, because the map cannot hold a null value.
 */
fun IntercomAttributes.toDict(): Map<String, Any> {
    val attr = mutableMapOf<String, Any>(
        "is_demo" to isDemo,
        "api_disconnected" to isApiDisconnected,
        "current_portfolio_size" to portfolioSize
    )
    profitSize?.let { attr["profit_size"] = it }
    return attr
}
