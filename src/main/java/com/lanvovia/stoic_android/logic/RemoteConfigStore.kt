/*
 * Loads two banner feature flags from the Koin-provided RemoteConfigProvider and publishes them as
 * state flows. fetchConfig runs through launchSingle on the store's own scope and initializes the
 * provider. Only after a successful init does it copy both flags into the flows.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.launchSingle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

object RemoteConfigStore : LoggableClass("RemoteConfigStore") {

    const val STOIC_BANNER = "stoic_token_banner_enabled"
    const val INFOGRAPHICS_BANNER = "infographics_banner_enabled"

    val scope = StoicCoroutineScope()

    /**
     * Both start false, so the banners stay hidden until a fetch succeeds.
     */
    val isTokenBannerEnabled = MutableStateFlow(false)
    val isInfographicsBannerEnabled = MutableStateFlow(false)

    fun fetchConfig(): Job = scope.launchSingle("fetchConfig") {
        logd { "Fetch remote config" }
        val config = StoicKoin.getKoin().get<RemoteConfigProvider>()

        // On failure it returns early, leaving both flows at their current values, which are false
        // before any success.
        if (!config.init()) {
            logw { "Remote config fetch not successful." }
            return@launchSingle
        }

        isTokenBannerEnabled.value = config.getBooleanConfig(STOIC_BANNER)
        isInfographicsBannerEnabled.value = config.getBooleanConfig(INFOGRAPHICS_BANNER)

        logi { "Remote config fetched. STOIC_BANNER = ${isTokenBannerEnabled.value}, INFOGRAPHICS_BANNER ${isInfographicsBannerEnabled.value}" }
    }
}
