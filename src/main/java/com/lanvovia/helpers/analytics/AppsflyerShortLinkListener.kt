/*
 * Receives AppsFlyer's short-link response and passes the link to the completion callback on the
 * main thread by posting it to a main-looper Handler.
 */
package com.lanvovia.helpers.analytics

import android.os.Handler
import android.os.Looper
import com.appsflyer.CreateOneLinkHttpTask

class AppsflyerShortLinkListener(private val completion: (String?) -> Unit) : CreateOneLinkHttpTask.ResponseListener {
	override fun onResponse(s: String) {
		Handler(Looper.getMainLooper()).post {
			completion(s)
		}
	}

	override fun onResponseError(s: String) {}
}
