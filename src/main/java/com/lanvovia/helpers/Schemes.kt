/*
 * Holds paired access identifiers for the Intercom and AppsFlyer integrations.
 */
package com.lanvovia.helpers

object Schemes {
    val intercomAccess = Pair("YOUR_INTERCOM_APP_ID", "YOUR_INTERCOM_API_KEY")
    val appsflyerAccess = Pair("APPSFLYER_DEV_KEY_PLACEHOLDER", "APP_ID_PLACEHOLDER")
}
