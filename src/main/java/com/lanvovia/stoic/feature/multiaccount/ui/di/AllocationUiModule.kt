/*
 * Koin module that registers factories for three allocation view models. Each factory reads what
 * the caller passes in parametersOf by type: a Scope that supplies the model dependencies, a
 * String used as the account id, and a StoicNavController. The first two factories also read a
 * Boolean for isAllCoins. Because these are factories, every request builds a new view model.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.di

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.PlanLimitExceedViewModel
import com.lanvovia.stoic.feature.finances.domain.FinancesModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

val allocationUiModule = module {
    // The account model is resolved from the given scope with the account id passed on as its own
    // parameter, which ties it to this account. The strategies, allocation and finances models and
    // abPlatform come from the same scope without parameters.
    factory { params ->
        val scope = params.get<Scope>()
        val stackPath = params.get<String>()
        val navController = params.get<StoicNavController>()
        AllocationViewModel(
            accountId = stackPath,
            navController = navController,
            accountModel = scope.get { parametersOf(stackPath) },
            strategiesModel = scope.get(),
            allocationModel = scope.get(),
            financesModel = scope.get(),
            isAllCoins = params.get<Boolean>(),
            abPlatform = scope.get(),
        )
    }
    // Takes the same inputs as the factory above but needs neither the finances model nor the A/B
    // platform.
    factory { params ->
        val scope = params.get<Scope>()
        val stackPath = params.get<String>()
        val navController = params.get<StoicNavController>()
        ManageAllocationViewModel(
            navController = navController,
            accountId = stackPath,
            accountModel = scope.get { parametersOf(stackPath) },
            strategiesModel = scope.get(),
            allocationModel = scope.get(),
            isAllCoins = params.get<Boolean>(),
        )
    }

    // Reads no Boolean; only the scope, the account id and the nav controller are read, and the
    // allocation and finances models come from the scope.
    factory { params ->
        val scope = params.get<Scope>()
        val stackPath = params.get<String>()
        val navController = params.get<StoicNavController>()
        PlanLimitExceedViewModel(
            navController = navController,
            accountId = stackPath,
            allocationModel = scope.get(),
            financesModel = scope.get(),
        )
    }
}
