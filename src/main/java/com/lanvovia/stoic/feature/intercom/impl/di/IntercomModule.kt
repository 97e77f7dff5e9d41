/*
 * Binds StoicIntercom to a StoicIntercomImpl in the app scope. The implementation is built from
 * the API key and app id constants declared below.
 */
package com.lanvovia.stoic.feature.intercom.impl.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.intercom.impl.StoicIntercomImpl

private const val INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY"
private const val INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID"

val intercomModule = scopedModule(appScope) {
    scoped<StoicIntercom> {
        StoicIntercomImpl(
            INTERCOM_API_KEY,
            INTERCOM_APP_ID
        )
    }
}
