/*
 * Shows the screen for a payment that was not detected, with ways back to the transfer details or
 * on to the support chat. On first composition it fetches the account currently being integrated
 * from a repository resolved through the Koin scope and keeps it in composition state. That value
 * goes to the screen tracking, and it decides whether the payment-failed event fires. Navigation
 * runs through the supplied controller: back actions pop the stack, and both chat entries log a
 * click before opening the messenger route.
 */
package com.lanvovia.stoic.feature.payment.ui.fail

import android.os.Bundle
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.TextHeader
import com.lanvovia.stoic.core.uikit.TextPlainText
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.getCurrentlyIntegratingAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import org.koin.core.scope.Scope

/**
 * A singleton object holds no fields, so all screen state lives in the composition created by each
 * call to Screen.
 */
object PaymentFailScreen: ComposableScreen {
    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedState: SavedStateHandle?
    ) {
        // Starts as null, so the first frames render and track with no account. remember keeps the
        // value across recompositions but not across a configuration change, which triggers a new
        // lookup.
        val accountToIntegrate = remember { mutableStateOf<UserAccount?>(null) }
        // The Unit key runs this lookup once each time the screen enters composition, not on
        // recomposition. The coroutine is cancelled if the screen leaves first.
        LaunchedEffect(Unit) {
            accountToIntegrate.value =
                scope.get<MultiaccountRepository>().getCurrentlyIntegratingAccount()
        }
        // Only reported when an account is being integrated
        TrackScreenAnalytic(accountToIntegrate.value) {
            if (accountToIntegrate.value != null) {
                Avo.paymentFailedShow(PaymentConst.selectedAvoPlan)
            }
        }

        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {

            // The action here and the secondary button below log the same chat label and open the
            // same route, so keep them in step when changing either. Back from the toolbar pops
            // without logging, unlike the primary button.
            Toolbar(
                onBackClick = {
                    navController.popBackStack()
                },
                actionIcon = painterResource(id = R.drawable.chat_icon),
                onAction = {
                    Avo.chatWithUsClick("Payment failed")
                    navController.navigate(StoicRoute.Intercom.Messenger.path)
                }
            )

            // Padding has no top value, so the header sits directly under the toolbar.
            Column(
                Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                TextHeader(
                    "Payment failed".uppercase(),
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,

                )
                TextPlainText(
                    text = "We haven\u2019t detected your payment. Please check the payment address and try again.",
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(56.dp))

                // The drawable follows MaterialTheme.colors.isLight. weight(1f) gives the image
                // whatever height remains after the texts, the fixed 56dp, 96dp and 8dp spacers
                // and the buttons, so on short screens only the image shrinks.
                Image(
                    painter = painterResource(
                        id = if (MaterialTheme.colors.isLight)
                            R.drawable.img_fail_light
                        else
                            R.drawable.img_fail_dark
                    ),
                    modifier = Modifier.weight(1.0f).fillMaxSize().padding(horizontal = 48.dp),
                    contentDescription = "fail image"
                )

                Spacer(modifier = Modifier.height(96.dp))

                // Logs the try-again event with whatever plan PaymentConst.selectedAvoPlan holds
                // at click time, then returns to the previous destination.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Back to transfer details",
                    onClick = {
                        Avo.paymentFailedTryAgainClick(PaymentConst.selectedAvoPlan)
                        navController.popBackStack()
                    },
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The startIcon reuses the toolbar's chat drawable, and the click sends the same
                // "Payment failed" label before navigating.
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Reach out to support",
                    startIcon = painterResource(id = R.drawable.chat_icon),

                    onClick = {
                        Avo.chatWithUsClick("Payment failed")
                        navController.navigate(StoicRoute.Intercom.Messenger.path)
                    }
                )
            }
        }
    }
}
