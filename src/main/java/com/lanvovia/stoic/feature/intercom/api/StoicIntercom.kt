/*
 * Declares the app's Intercom operations: configuring user properties, initialising with the
 * Application, recognising and handling pushes, sending the push token, logging out, opening
 * articles or the FAQ, and tracking sign-up.
 */
package com.lanvovia.stoic.feature.intercom.api

import android.app.Activity
import android.app.Application
import android.net.Uri
import kotlin.reflect.KClass

@Suppress(names = ["EXPERIMENTAL_API_USAGE"])

interface StoicIntercom {

	/**
	 * Every field is nullable.
	 */
	data class Properties(val userId: String?, val email: String?, val hash: String?)

	fun configureWith(properties: Properties)

	fun init(app: Application)

	fun isIntercomPush(pushInfo: Map<String, String>): Boolean

	fun handlePush(pushInfo: Map<String, String>, application: Application?)

	fun sendPushToken(token: String, application: Application?)

	fun logout()

	fun showArticle(article: IntercomArticle)

	fun showFaq()

	fun updateIntercomProperties(email: String?)

	/**
	 * Returns an Activity class paired with a Uri for the given article id.
	 */
	fun buildArticleIntentData(articleId: String): Pair<KClass<out Activity>, Uri>

	fun trackSignUpWithUserID(userID: String, email: String?)

}
