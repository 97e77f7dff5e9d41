/*
 * Registers the welcome, sign-up and login destinations on the navigation graph. Each destination
 * takes the app scope from the global Koin context and asks Koin for a LoginSignupViewModel,
 * passing that scope, the navigation controller and a screen type. Welcome renders WelcomeScreen,
 * while sign-up and login share LoginSignupScreen and differ only in the screen type they pass.
 */
package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.routing.StoicRoute
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.AuthGraph(
    navController: StoicNavController
) {
    composable(StoicRoute.Auth.Welcome.path) { _ ->
        val scope = GlobalContext.get().appScope()
        val vm = koinViewModel<LoginSignupViewModel>(
            parameters = { parametersOf(scope, navController, LoginSignupViewModel.ScreenType.Welcome) }
        )

        WelcomeScreen(vm)
    }

    composable(StoicRoute.Auth.SignUp.path) { _ ->
        val scope = GlobalContext.get().appScope()
        val vm = koinViewModel<LoginSignupViewModel>(
            parameters = { parametersOf(scope, navController, LoginSignupViewModel.ScreenType.Signup) }
        )

        LoginSignupScreen(vm)
    }

    composable(StoicRoute.Auth.Login.path) { _ ->
        val scope = GlobalContext.get().appScope()
        val vm = koinViewModel<LoginSignupViewModel>(
            parameters = { parametersOf(scope, navController, LoginSignupViewModel.ScreenType.Login) }
        )

        LoginSignupScreen(vm)
    }
}
