/*
 * Gives each event its AppsFlyer event name. The first five use custom uppercase names, and the
 * rest use AppsFlyer's predefined "af_" names.
 */
package com.lanvovia.helpers.analytics

enum class AppsflyerEvent {
	OpenApp,
	WelcomeEmailSubmitted,
	BinanceKeysSubmitted,
	FeeShown,
	AllSetShown,
	Registration,
	Login,
	TransferPressed,
	FeesCalculated,
	OpenAppFromPush;

	fun value() =
		when (this) {
			OpenApp -> "OPEN_APP"
			WelcomeEmailSubmitted -> "WELCOME_EMAIL_SUBMITTED"
			BinanceKeysSubmitted -> "BINANCE_KEYS_QR_SUBMITTED"
			FeeShown -> "FEE_SHOWN"
			AllSetShown -> "ALLSET_SHOWN"
			Registration -> "af_complete_registration"
			Login -> "af_login"
			TransferPressed -> "af_initiated_checkout"
			FeesCalculated -> "af_add_to_cart"
			OpenAppFromPush -> "af_opened_from_push_notification"
		}
}
