/*
 * Handles AppsFlyer conversion and attribution callbacks. Conversion data is logged and parsed by
 * StoicHelpers. When the parsed data has a referred id, that id is stored in
 * StoicHelpers.installID. App-open attribution data goes to the callback given to the constructor,
 * and both failure callbacks only log.
 */
package com.lanvovia.helpers.analytics

import com.appsflyer.AppsFlyerConversionListener
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logdValue

class ConversionDataListener(val attributionCallback: (Map<String, String>) -> Unit) : AppsFlyerConversionListener {
	override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
		data.logdValue("Appsflyer") { "onConversionDataSuccess" }
		// Null data is parsed as an empty map.
		val appsflyerData = StoicHelpers.getAppsflyerConversionData(data ?: mapOf<String, Any>())
		appsflyerData.logdValue { "Appsflyer parsed data" }
		// If the parse result is null or has no referred id, installID is left unchanged.
		appsflyerData?.referredID?.let {
			logd { "Set referral id $it" }
			StoicHelpers.installID = it
		}
	}

	override fun onConversionDataFail(error: String?) {
		error.logdValue("Appsflyer") { "onConversionDataFail" }
	}

	override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
		data.logdValue("Appsflyer") { "onAppOpenAttribution" }
		// The callback runs only when AppsFlyer supplies non-null data.
		data?.let {
			attributionCallback.invoke(data)
		}
	}

	override fun onAttributionFailure(error: String?) {
		error.logdValue("Appsflyer") { "onAttributionFailure" }
	}
}
