/*
 * Defines the fixed set of bottom-bar tabs, each pairing a route path with a label and an icon.
 * The paths come from StoicRoute, so a tab is highlighted only when its path exactly matches the
 * route registered for it in the tab host.
 */
package com.lanvovia.stoic.feature.bottomnav.ui.screen

import androidx.annotation.DrawableRes
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.bottomnav.ui.R

sealed class MainScreenBottomNavigationScreens(
    val path: String,
    val title: String,
    @DrawableRes val iconRes: Int
) {
    object Portfolio : MainScreenBottomNavigationScreens(
        path = StoicRoute.Portfolio.path,
        title = "Strategies",
        iconRes = R.drawable.ic_bottom_bar_portfolio,
    )

    /**
     * The Inbox path is taken from a StoicRoute.Inbox built with false, and the host registers the
     * same property, so both sides stay equal.
     */
    object Inbox : MainScreenBottomNavigationScreens(
        path = StoicRoute.Inbox(false).path,
        title = "Inbox",
        iconRes = R.drawable.ic_bottom_bar_inbox,
    )

    object Profile : MainScreenBottomNavigationScreens(
        path = StoicRoute.Profile.path,
        title = "Profile ",
        iconRes = R.drawable.ic_bottom_bar_profile,
    )
}
