/*
 * Registers StoicAnalyticsImpl as the StoicAnalytics binding in appScope. Its intercom,
 * Customer.io and device-id dependencies are resolved by type.
 */
package com.lanvovia.stoic_android.analytics

import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule

val stoicAnalyticsModule = scopedModule(appScope) {
    scoped<StoicAnalytics> {
        StoicAnalyticsImpl(
            get(),
            get(),
            get()
        )
    }
}
