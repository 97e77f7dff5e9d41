/*
 * Registers a Koin factory for ChooseStrategyViewModel that requires the caller to pass a Scope
 * and a StoicNavController, and optionally a BackAction and ActionType. All shared models are
 * taken from that passed scope, so the view model can be created only once the scope exists.
 */
package com.lanvovia.stoic.feature.strategy.ui

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.ChooseStrategyViewModel
import com.lanvovia.stoic.feature.survey.domain.SurveyPersistenceImpl
import com.lanvovia.stoic.feature.survey.domain.SurveyRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val ChooseStrategyUiModule = module {
    // Parameters are resolved by type; the scope supplies the shared models.
    viewModel { params ->
        val scope: Scope = params.get()
        ChooseStrategyViewModel(
            multiaccountModel = scope.get(),
            strategiesModel = scope.get(),
            navController = params.get<StoicNavController>(),
            financesModel = scope.get(),
            abPlatformRepository = scope.get(),
            surveyRepository = SurveyRepository(SurveyPersistenceImpl(scope.get())),
            backAction = params.getOrNull<ChooseStrategyViewModel.BackAction>() ?: ChooseStrategyViewModel.BackAction.NavigateBack,
            actionType = params.getOrNull<ChooseStrategyViewModel.ActionType>() ?: ChooseStrategyViewModel.ActionType.Support
        )
    }
}
