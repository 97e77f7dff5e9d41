package com.lanvovia.stoic.feature.deeplink.processor

import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute

/**
 * Maps a deeplink screen token to a route.
 * @param screen Screen token of the deeplink
 * @param extra Extra values of the deeplink
 */
fun mapDeeplinkToStoicRoute(screen: String, extra: Map<String, String>): StoicRoute? = when (screen) {
    "change_api_keys" -> extra["account_id"]?.let { accountId ->
        StoicRoute.AccountIntegration.IntegrateAccount(
            accountId,
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change
        )
    }
    "choose_payment" -> StoicRoute.Payment.PlanSelector
    "finances" -> StoicRoute.Finances
    "secondary_choose_strategy" -> StoicRoute.AccountIntegration.StrategySelector
    "inbox" -> extra["story_id"]?.let { StoicRoute.InboxStory(it) } ?: StoicRoute.Inbox(true)
    "primary_onboarding_payment" -> StoicRoute.Payment.PlanSelector
    "portfolio" -> StoicRoute.MainScreen
    "primary_onboarding_api_keys", "account_integration", "secondary_onboarding_api_keys" -> extra["account_id"]?.let { accountId ->
        StoicRoute.AccountIntegration.IntegrateAccount(
            accountId,
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect
        )
    }
    else -> null
}

// Every route requires auth
fun StoicRoute.isAuthRequired(): Boolean = true


/**
 * Converts an external link tied to a deep link to an internal route context.
 *
 * @param actionLink The external link URL.
 * @return The route context, or null if the link or its screen is unknown.
 */
suspend fun getStoicRouteFromDeeplink(actionLink: String): DeepLinkContext? {
    // Only an OpenScreen result is mapped; any other parse result is logged and yields null.
    return when (val linkResult = DeepLinkStore.parseLink(actionLink)) {
        is DeepLinkStore.StoicDeeplink.OpenScreen -> {
            // Null here means an unknown token, or an api-key screen whose extras lack account_id.
            val deeplink = mapDeeplinkToStoicRoute(linkResult.token, linkResult.extras)

            if (deeplink == null) {
                // Logs the token rather than the full link, so it shows which screen failed to
                // map.
                logw { "Unknown screen context ${linkResult.token}" }
                return null
            }

            deeplink.logdValue { "Deeplink context" }

            // Keeps the original token alongside the route, since several tokens map to the same
            // route.
            DeepLinkContext(
                deeplink,
                linkResult.token
            )
        }

        else -> {
            logw { "Unknown action link $actionLink" }
            null
        }
    }
}
