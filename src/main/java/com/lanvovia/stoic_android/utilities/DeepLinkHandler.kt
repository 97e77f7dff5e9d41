/*
 * Routes incoming deep-link URLs to BehaviorSubjects that screens subscribe to. A URL containing
 * "token" is handled as a one-use token link, and one containing "screen" is handled as a
 * navigation link. Both checks run, so one URL can trigger both. The published value is the text
 * after "key=", and a BehaviorSubject replays its latest value to later subscribers.
 */
package com.lanvovia.stoic_android.utilities

import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.stoic_android.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

object DeepLinkHandler {
	private val screenKey = "screen"
	private val tokenKey = "token"

	fun handleLink(url: String) {
		if (url.contains(tokenKey)) handleTokenLink(url)
		if (url.contains(screenKey)) handleScreenLink(url)
	}

	// * Subjects

	var currentLoginSubscription: Disposable? = null
	/**
	 * Each token kind has its own subject, chosen by a substring match on the whole URL.
	 */
	var loginToken = BehaviorSubject.create<String>()
	var deleteAccountToken = BehaviorSubject.create<String>()
	var changeEmailToken = BehaviorSubject.create<String>()

	var screenLink = BehaviorSubject.create<String>()

	// * Link handlers

	private var handledDeepLinks = mutableListOf<String>()

	private fun handleScreenLink(url: String) {
		sendAndResetValue(getValueFromUrlWithKey(screenKey, url), screenLink)
	}

	private fun handleTokenLink(url: String) {
		// Links are deduplicated by the exact URL for the life of this object. A URL is marked as
		// used before any subject matches, so even a link that fits no token kind is rejected on
		// its second arrival.
		if (handledDeepLinks.contains(url)) {
			Alert.baseErrorAlert(CNDAppInstanceHolder.currentActivity?.resources?.getString(R.string.Errorsdeeplink_already_used_error), listOf("Ok"), null)
			return
		}

		handledDeepLinks.add(url)

		val token = getValueFromUrlWithKey(tokenKey, url)

		// These checks are not exclusive: a URL containing both "login" and "change_email" emits
		// on both subjects.
		if (url.contains("login")) sendAndResetValue(token, loginToken)
		if (url.contains("delete_account")) sendAndResetValue(token, deleteAccountToken)
		if (url.contains("change_email")) sendAndResetValue(token, changeEmailToken)
	}

	/**
	 * Takes the text between the first and second "key=" occurrences, so any trailing parameters
	 * are kept. For example, "x?token=abc&a=1" gives "abc&a=1". If the key is absent, an empty
	 * string is published.
	 */
	private fun getValueFromUrlWithKey(key: String, url: String): String {
		val splitted = url.split("$key=")
		if (splitted.size > 1) return splitted[1]

		return ""
	}

	private fun sendAndResetValue(value: String, toSubject: BehaviorSubject<String>) {
		toSubject.onNext(value)
	}
}
