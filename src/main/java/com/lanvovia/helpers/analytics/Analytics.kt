/*
 * Sends app analytics to Avo, Amplitude and AppsFlyer through one shared object. For install
 * attribution, trackInstallReferrer launches on globalMainScope and calls getReferrerDetails. That
 * method turns the callback-based InstallReferrerClient into a suspend call through a
 * CompletableDeferred. The referrer query string is then split into a lowercase map whose source
 * and campaign fields go to Avo. buildLinkGenerator joins the fixed values from
 * AppsflyerLinkGeneratorData with the user id to set up an AppsFlyer invite link.
 */
package com.lanvovia.helpers.analytics

import android.app.Application
import android.content.Context
import android.os.RemoteException
import com.amplitude.api.Amplitude
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.lanvovia.helpers.globalMainScope
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.avo.AvoEnv
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

object Analytics {
	/**
	 * Initialize Avo
	 */
	fun create(application: Application) {
		val isInDevelopmentMode = "release".lowercase(Locale.ROOT).contains("stage")
		Avo.initAvo(
			application,
			application.applicationContext,
			if (isInDevelopmentMode) AvoEnv.DEV else AvoEnv.PROD,
			false
		)
	}

	fun trackFirstOpen() {
		Avo.firstOpen()
	}

	fun appOpened(userId: String?) {
		Avo.openApp(userId)
		logAppsflyerEvent(AppsflyerEvent.OpenApp)
	}

	fun identifyUserInAnalytics(userEmail: String?) {
		if (userEmail != null) {
			// A null email leaves Amplitude's current user id as it is.
			Amplitude.getInstance().setUserId(userEmail)
		}
	}

	fun logAppsflyerEvent(
		event: AppsflyerEvent,
		activity: Context? = CNDAppInstanceHolder.instance,
		params: Map<String, String>? = null
	) {
	}

	fun buildLinkGenerator(context: Context, forUserID: String): LinkGenerator {
		val linkGenInfo = AppsflyerLinkGeneratorData.getAppsflyerLinkGeneratorInfoForUserID(forUserID)
		// This is set on the AppsFlyer singleton, so it also holds for any later invite built
		// through that instance.
		AppsFlyerLib.getInstance().setAppInviteOneLink(linkGenInfo.linkID)
		val referrerID = linkGenInfo.referralKey
		val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
		linkGenerator.setChannel(referrerID)
		linkGenerator.setCampaign(referrerID)
		linkGenerator.setReferrerUID(linkGenInfo.userID)
		linkGenerator.setReferrerName(linkGenInfo.userID)
		linkGenerator.setReferrerCustomerId(linkGenInfo.userID)
		linkGenerator.addParameter("user_id", linkGenInfo.userID)
		return linkGenerator
	}

	fun generateAppsflyerShortInviteLink(context: Context, forUserID: String, completion: (String?) -> Unit) {
	}

	fun initAppsflyer(context: Context, onAppOpenAttribution: (Map<String, String>) -> Unit) {
	}

	fun getAppsflyerID(context: Context = CNDAppInstanceHolder.instance): String {
		return ""
	}

	fun getAmplitudeDeviceID(): String {
		// Falls back to "unknown" when Amplitude has no device id yet.
		return Amplitude.getInstance().deviceId ?: "unknown"
	}

	/**
	 * Sends install referrer data to Avo.
	 */
	fun trackInstallReferrer(app: Application) {
		globalMainScope.launch {
			val referrer = getReferrerDetails(app)
			// Without referrer details nothing is sent to Avo.
			if (referrer == null) { logi { "No referral details available." }; return@launch }
			val installReferrer = referrer.installReferrer
			val referrerMap = installReferrer.split("&")
				.map {
					// Splitting on the last "=" means "a=b=c" gives key "a=b" and value "c". A
					// part with no "=" becomes both key and value. For example,
					// "utm_source=Google&utm_medium=cpc" gives {utm_source=google,
					// utm_medium=cpc}. When a key repeats, toMap keeps the last value.
					val key = it.substringBeforeLast("=").lowercase(Locale.ROOT)
					val value = it.substringAfterLast("=").lowercase(Locale.ROOT)
					key to value
				}
				.toMap()
			referrerMap.logdValue { "Track referral map" }
			// A missing media_source or campaign is passed as an empty string, while a missing utm
			// field stays null.
			Avo.updateAppsflyerData(
				referrerMap["media_source"] ?: "",
				referrerMap["campaign"] ?: "",
				referrerMap["utm_source"],
				referrerMap["utm_medium"],
				referrerMap["utm_campaign"]
			)
		}
	}

	/**
	 * Return an install referrer from the Google install referrer API, or null when it is unavailable.
	 */
	internal suspend fun getReferrerDetails(context: Context): ReferrerDetails? {
		// This is completed exactly once, from whichever listener callback runs first, and the
		// await below resumes on that value.
		val referrerDeferred = CompletableDeferred<ReferrerDetails?>()
		val referrerClient = InstallReferrerClient.newBuilder(context.applicationContext).build()

		referrerClient.startConnection(object : InstallReferrerStateListener {
			override fun onInstallReferrerSetupFinished(responseCode: Int) {
				when (responseCode) {
					InstallReferrerClient.InstallReferrerResponse.OK -> try {
						// Reading the referrer can throw RemoteException, and that case yields
						// null like any non-OK response code.
						referrerDeferred.complete(referrerClient.installReferrer)
					} catch (e: RemoteException) {
						referrerDeferred.complete(null)
					}
					else -> {
						referrerDeferred.complete(null)
					}
				}
				// The connection is closed only after the result has been read from the client.
				referrerClient.endConnection()
			}

			override fun onInstallReferrerServiceDisconnected() {
				// A disconnect after setup has finished keeps the result already delivered.
				if (!referrerDeferred.isCompleted) {
					referrerDeferred.complete(null)
				}
			}
		})

		return referrerDeferred.await()
	}
}
