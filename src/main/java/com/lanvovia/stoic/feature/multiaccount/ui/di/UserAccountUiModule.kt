/*
 * Wires the exchange-selection screen and the Binance and Coinbase fast-API use cases into Koin.
 * The view model factory takes its scope, account-creation params and nav controller as runtime
 * parameters, which the navigation graph supplies. It then pulls the domain models and
 * repositories from that scope. The two use cases are declared under appScope, so they are
 * resolved from that scope rather than from the root module.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.di

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.IBinanceFastApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.ICoinbaseOAuthApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.AccountCreationParams
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ChooseExchangeViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Only the three parameters are supplied by the caller; every other constructor argument comes
 * from the passed Scope, so that scope must already hold these five models and repositories.
 */
val UserAccounttUiModule = module {
    viewModel<ChooseExchangeViewModel> { params ->
        // Dependencies are resolved from the scope passed in by the caller
        val scope = params.get<Scope>()
        // The creation params and nav controller go to the view model as given, unlike the domain
        // dependencies below.
        val accountCreationExchangeParams = params.get<AccountCreationParams>()
        ChooseExchangeViewModel(
            accountCreationExchangeParams,
            params.get<StoicNavController>(),
            scope.get<MultiaccountModel>(),
            scope.get<StrategiesModel>(),
            scope.get<FinancesRepository>(),
            scope.get<ExchangesModel>(),
            scope.get<ABPlatformRepository>()
        )
    }
}
/**
 * Scoped definitions are created once per scope instance and reused for later lookups within that
 * scope.
 */
val UserAccounttScopedUiModule = scopedModule(appScope) {
    // Each connector and the shared MultiaccountRepository come from the same scope as the use
    // case.
    scoped<BinanceFastApiUseCase> { BinanceFastApiUseCase(get<IBinanceFastApiConnector>(), this.get<MultiaccountRepository>()) }
    scoped<CoinbaseFastApiUseCase> { CoinbaseFastApiUseCase(get<ICoinbaseOAuthApiConnector>(), this.get<MultiaccountRepository>()) }
}
