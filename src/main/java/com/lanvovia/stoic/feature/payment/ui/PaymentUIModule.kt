/*
 * Declares Koin factories for three payment view models, so each request builds a new instance.
 * Callers pass a Koin Scope and a StoicNavController as parameters. The payment use case,
 * repository and, for crypto payment, the Intercom client are then looked up in that caller's
 * scope.
 */
package com.lanvovia.stoic.feature.payment.ui

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.ui.cryptopay.CryptoPayViewModel
import com.lanvovia.stoic.feature.payment.ui.paddle.PaddlePayViewModel
import com.lanvovia.stoic.feature.payment.ui.planselector.PlanSelectorViewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val paymentUiModule = module {

    // Dependencies are resolved from the scope passed in the parameters, not from the definition's scope
    factory { args ->
        val scope = args.get<Scope>()
        val navController = args.get<StoicNavController>()
        // Besides the scope and nav controller, this factory also needs a Boolean parameter. If
        // the caller does not pass one, the parameter lookup fails.
        CryptoPayViewModel(
            navController,
            scope.get<PaymentUseCase>(),
            scope.get<PaymentRepository>(),
            scope.get<StoicIntercom>(),
            args.get<Boolean>()
        )
    }

    factory { args ->
        val scope = args.get<Scope>()
        val navController = args.get<StoicNavController>()
        // The plan selector needs only the scope and nav controller parameters, and takes the
        // repository before the use case.
        PlanSelectorViewModel(
            navController,
            scope.get<PaymentRepository>(),
            scope.get<PaymentUseCase>()
        )
    }

    factory { args ->
        val scope = args.get<Scope>()
        val navController = args.get<StoicNavController>()
        PaddlePayViewModel(
            navController,
            scope.get<PaymentUseCase>(),
            scope.get<PaymentRepository>()
        )
    }
}
