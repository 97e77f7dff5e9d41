/*
 * Builds the main screen as a Scaffold whose bottom bar and content share one nested nav
 * controller, kept separate from the root controller. The bar reads the current route from that
 * nested controller's back stack to highlight a tab and navigates it on tap. The NavHost maps each
 * tab route to its screen and passes the root controller to those screens. The Scaffold's paddings
 * are applied to the host so that tab content is laid out clear of the bar.
 */
package com.lanvovia.stoic.feature.bottomnav.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.feature.inbox.ui.screen.InboxScreen
import com.lanvovia.stoic.feature.profile.ui.screen.ProfileScreen

@Composable
fun MainBottomBarScreen(
    rootNavController: StoicNavController,
) {
    // Remembered so the same controller survives recomposition; the bar and the host must get this
    // one instance, or the highlighted tab would not follow what the host shows.
    val bottomBarNavController = rememberNavController()
    Scaffold(
        bottomBar = {
            MainScreenBottomBar(
                bottomNavController = bottomBarNavController,
            )
        },
        content = { paddings ->
            MainScreenBottomBarNavHost(
                rootNavController = rootNavController,
                bottomNavController = bottomBarNavController,
                paddings = paddings,
            )
        }
    )
}

@Composable
private fun MainScreenBottomBarNavHost(
    rootNavController: StoicNavController,
    bottomNavController: NavHostController,
    paddings: PaddingValues,
) {
    // Portfolio is the start destination, so on first display its item is the selected one. Each
    // route registered here must equal a path in the bar's item list, because selection is a plain
    // string comparison.
    NavHost(
        navController = bottomNavController,
        startDestination = MainScreenBottomNavigationScreens.Portfolio.path,
        modifier = Modifier.padding(paddings),
        builder = {
            composableScreen(
                route = MainScreenBottomNavigationScreens.Portfolio.path,
                navController = rootNavController,
                screen = StrategiesTabScreen,
            )
            composableScreen(
                route = MainScreenBottomNavigationScreens.Inbox.path,
                navController = rootNavController,
                screen = InboxScreen,
            )
            composableScreen(
                route = MainScreenBottomNavigationScreens.Profile.path,
                navController = rootNavController,
                screen = ProfileScreen,
            )
        }
    )
}

/**
 * Root Bottom navigation bar for a few main screens with access from bottom navigation bar.
 * Use [bottomNavigationItems] to add appropriate item in Navigation bar UI
 *
 *  @param [bottomNavController] Nav host controller of this root bottom bar [com.lanvovia.stoic.feature.bottomnav.ui.screen.MainScreenBottomBarNavHost]
 */
@Composable
private fun MainScreenBottomBar(
    bottomNavController: NavHostController
) {
    // List order sets the left-to-right order of the items in the bar.
    val bottomNavigationItems: List<MainScreenBottomNavigationScreens> = listOf(
        MainScreenBottomNavigationScreens.Portfolio,
        MainScreenBottomNavigationScreens.Inbox,
        MainScreenBottomNavigationScreens.Profile,
    )
    // currentRoute is read as state, so the bar recomposes whenever the nested destination
    // changes; it is null until an entry exists, and then no item is selected.
    BottomNavigation(
        content = {
            val currentRoute = bottomNavController.currentBackStackEntryAsState().value?.destination?.route
            val selectedItemColor = if (MaterialTheme.colors.isLight) {
                // Selected tint uses a darker blue on light themes and a lighter blue on dark
                // themes.
                colorResource(R.color.primary_blue_700)
            } else {
                colorResource(R.color.primary_blue_300)
            }
            val unselectedItemColor = if (MaterialTheme.colors.isLight) {
                // Unselected tint likewise switches between two grays depending on the theme.
                colorResource(R.color.neutral_gray_500)
            } else {
                colorResource(R.color.neutral_gray_600)
            }
            bottomNavigationItems.forEach { screens ->
                BottomNavigationItem(
                    selected = currentRoute == screens.path,
                    onClick = {
                        if (currentRoute != screens.path) {
                            // The guard stops a tap on the already-shown tab from pushing a
                            // duplicate entry. A tap on any other tab pushes a new entry onto the
                            // nested back stack.
                            bottomNavController.navigate(screens.path)
                        }
                    },
                    icon = {
                        Icon(
                            painter = painterResource(screens.iconRes),
                            contentDescription = screens.title,
                            tint = if (currentRoute == screens.path) selectedItemColor else unselectedItemColor,
                        )
                    },
                    label = {
                        Text(
                            text = screens.title,
                            color = if (currentRoute == screens.path) selectedItemColor else unselectedItemColor,
                        )
                    },
                    alwaysShowLabel = true,
                )
            }
        },
        backgroundColor = if (MaterialTheme.colors.isLight) {
            // Bar background follows the theme, light gray on light themes and near-black gray on
            // dark ones.
            colorResource(R.color.neutral_gray_100)
        } else {
            colorResource(R.color.neutral_gray_900)
        },
    )
}
