/*
 * Pairs a resolved route with the raw screen token it came from.
 */
package com.lanvovia.stoic.feature.deeplink.processor

import com.lanvovia.stoic.core.routing.StoicRoute

data class DeepLinkContext(
    val route: StoicRoute,
    val originalScreen: String
)
