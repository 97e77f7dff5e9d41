/*
 * Adds the inbox destinations to a navigation graph: the inbox list takes a boolean show_toolbar
 * path argument, and the story screen takes a string id. Each route is built with a placeholder
 * that must match its navArgument name, or the argument is not parsed into the typed value.
 */
package com.lanvovia.stoic.feature.inbox.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.inbox.ui.screen.InboxScreen
import com.lanvovia.stoic.feature.inbox.ui.screen.InboxStoryScreen

fun NavGraphBuilder.InboxGraph(
    navController: StoicNavController
) {
    composableScreen(
        route = StoicRoute.Inbox("{show_toolbar}").path,
        navController = navController,
        screen = InboxScreen,
        arguments = listOf(
            navArgument("show_toolbar") { type = NavType.BoolType },
        )
    )

    composableScreen(
        route = StoicRoute.InboxStory("{id}").path,
        navController = navController,
        screen = InboxStoryScreen,
        arguments = listOf(
            navArgument("id") { type = NavType.StringType },
        )
    )

}
