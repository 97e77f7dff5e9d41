/*
 * Koin module that builds a LoginSignupViewModel from runtime parameters: a scope, a navigation
 * controller and a screen type supplied by the caller. AuthModel, MultiaccountRepository and
 * Context are looked up in that passed scope, not in the module's own context.
 */
package unnamed

import android.content.Context
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val authUiModule = module {
    viewModel { params ->
        val scope = params.get<Scope>()
        val navController = params.get<StoicNavController>()
        val screenType = params.get<LoginSignupViewModel.ScreenType>()
        // Dependencies are resolved from the scope passed in as a parameter
        LoginSignupViewModel(
            navController,
            scope.get<AuthModel>(),
            scope.get<MultiaccountRepository>(),
            scope.get<Context>(),
            screenType
        )
    }
}
