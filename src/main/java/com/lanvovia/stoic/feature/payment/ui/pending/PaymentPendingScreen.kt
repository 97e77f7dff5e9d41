/*
 * Shows a "fees are pending" screen with a chat action in the toolbar and a Continue button. On
 * first composition it loads the account currently being integrated, through the Koin scope, and
 * keeps it in remembered state. The screen-show analytic is sent only once that account is
 * non-null. Continue logs a click event and then replaces the navigation root: with that account's
 * integration route when an id is known, otherwise with the main screen.
 */
package com.lanvovia.stoic.feature.payment.ui.pending

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.getCurrentlyIntegratingAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import org.koin.core.scope.Scope

object PaymentPendingScreen : ComposableScreen {

    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        bundle: Bundle?,
        handle: SavedStateHandle?
    ) {
        // Starts null and stays null until the effect below finishes, so the first frames render
        // without an account and the Continue handler has to cope with that case.
        val account = remember { mutableStateOf<UserAccount?>(null) }
        // Keyed on Unit, so the repository lookup runs once when the screen enters composition
        // rather than on every recomposition.
        LaunchedEffect(Unit) {
            val repository = scope.get<MultiaccountRepository>()
            account.value = repository.getCurrentlyIntegratingAccount()
        }

        // The null check means the pending-show event is sent only after the account has loaded,
        // not for the initial empty state.
        TrackScreenAnalytic(account.value) {
            if (account.value != null) {
                Avo.paymentPendingShow(PaymentConst.selectedAvoPlan)
            }
        }

        Column {
            Toolbar(
                actionIcon = painterResource(id = R.drawable.chat_icon),
                onAction = {

                    navController.navigate(StoicRoute.Intercom.Messenger.path)
                }
            )
            Column(
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 20.dp
                )
            ) {
                TextHeader(
                    text = "Fees are pending".uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                TextPlainText(
                    text = "We’ll notify you when the transfer is done",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(72.dp))
                // The theme's isLight flag selects the light or dark image. weight(1f) lets the
                // image take whatever height is left in the column after the texts, spacers and
                // button.
                Image(
                    painter = painterResource(
                        id = if (MaterialTheme.colors.isLight) R.drawable.img_success_light else R.drawable.img_success_dark
                    ), contentDescription = "ok image",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .padding(horizontal = 72.dp)
                )
                Spacer(modifier = Modifier.height(40.dp))
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Continue",
                    onClick = {
                        Avo.paymentPendingGoNextClick(PaymentConst.selectedAvoPlan)
                        account.value?.id?.let {
                            // With an id, the integration route for that id becomes the new root,
                            // using the Connect flow type.
                            navController.setRoot(
                                StoicRoute.AccountIntegration.IntegrateAccount(
                                    it,
                                    StoicRoute.AccountIntegration.ApiKeyFlowType.Connect
                                ).path
                            )
                        } ?: kotlin.run {
                            navController.setRoot(
                                StoicRoute.MainScreen.path
                            )
                        }
                    }
                )
            }
        }
    }
}
