/*
 * Declares Koin ViewModel factories for the notification-enabler and subaccount-opening screens.
 * Each factory takes a Koin Scope and navigation values from the caller's parametersOf and
 * resolves its repositories and models from that scope, not from the module's own context. The
 * caller therefore decides which scope supplies the dependencies, and a missing binding surfaces
 * only when the ViewModel is created.
 */
package com.lanvovia.stoic.feature.onboarding.strategy.ui

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.NotificationEnablerViewModel
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.OpenSubaccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val onboardingStrategyUiModule = module {

    viewModel { params ->
        val scope = params.get<Scope>()
        // Matches the Scope and StoicNavController passed together by OnboardingStrategyGraph.
        val navController = params.get<StoicNavController>()
        NotificationEnablerViewModel(
            navController = navController,
            multiaccountRepository = scope.get<MultiaccountRepository>()
        )
    }

    // Expects four parameters: a Scope, the two Long ids, and a StoicNavController.
    viewModel { params ->
        val scope = params.get<Scope>()
        // Both ids are Long and read in turn, so only argument order tells them apart: strategyId
        // comes before exchangeId, as AccountIntegrationGraph passes them.
        val strategyId = params.get<Long>()
        val exchangeId = params.get<Long>()
        val navController = params.get<StoicNavController>()
        // Arguments are passed by name, so the constructor's own parameter order does not matter
        // here; each scope.get throws at creation if its type is not bound in that scope.
        OpenSubaccountViewModel(
            exchangeId = exchangeId,
            strategyId = strategyId,
            strategiesModel = scope.get<StrategiesModel>(),
            exchangesModel = scope.get<ExchangesModel>(),
            multiaccountModel = scope.get<MultiaccountModel>(),
            navController = navController,
            financesRepository = scope.get<FinancesRepository>(),
            abPlatformRepository = scope.get<ABPlatformRepository>()
        )
    }
}
