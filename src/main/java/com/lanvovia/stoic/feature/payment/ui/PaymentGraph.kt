/*
 * Registers the payment flow's seven destinations in the navigation graph, pairing each route path
 * with its screen and the shared StoicNavController through composableScreen. Most routes are
 * plain paths. CryptoPay and PaymentSuccess build their path from placeholder strings and declare
 * typed arguments, so the navigation library can read values out of the route when it is opened.
 */
package com.lanvovia.stoic.feature.payment.ui

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.payment.ui.cryptopay.CryptoPayScreen
import com.lanvovia.stoic.feature.payment.ui.fail.PaymentFailScreen
import com.lanvovia.stoic.feature.payment.ui.feecalculator.FeeCalculatorScreen
import com.lanvovia.stoic.feature.payment.ui.paddle.PaddlePayScreen
import com.lanvovia.stoic.feature.payment.ui.pending.PaymentPendingScreen
import com.lanvovia.stoic.feature.payment.ui.planselector.PlanSelectorScreen
import com.lanvovia.stoic.feature.payment.ui.success.PaymentSuccessScreen

fun NavGraphBuilder.PaymentGraph(navController: StoicNavController) {

    composableScreen(
        StoicRoute.Payment.PlanSelector.path,
        navController,
        PlanSelectorScreen
    )

    composableScreen(
        StoicRoute.Payment.FeeCalculator.path,
        navController,
        FeeCalculatorScreen
    )

    // The literal "{amount}" and "{is_deposit}" placeholders must match the navArgument names
    // below, or the values will not be read from the path. is_deposit is parsed as a Boolean,
    // while amount stays a String.
    composableScreen(
        StoicRoute.Payment.CryptoPay("{amount}", "{is_deposit}").path,
        navController,
        CryptoPayScreen,
        arguments = listOf<NamedNavArgument>(
            navArgument("is_deposit") { type = NavType.BoolType },
            navArgument("amount") { type = NavType.StringType }
        )
    )

    composableScreen(
        StoicRoute.Payment.PaddlePay.path,
        navController,
        PaddlePayScreen
    )

    // payment_amount is declared as a Long, so the value placed in this route must be a whole
    // number to parse.
    composableScreen(
        StoicRoute.Payment.PaymentSuccess("{payment_amount}").path,
        navController,
        PaymentSuccessScreen,
        arguments = listOf(
            navArgument("payment_amount") { type = NavType.LongType }
        )
    )

    composableScreen(
        StoicRoute.Payment.FeesArePending.path,
        navController,
        PaymentPendingScreen,
    )

    composableScreen(
        StoicRoute.Payment.PaymentFail.path,
        navController,
        PaymentFailScreen
    )
}
