/*
 * Shows the confirmation screen after fees are paid. It reads the paid amount from the navigation
 * bundle, formats it as US dollars without a currency symbol, and renders a header, a message, a
 * theme-dependent image and a Continue button. Separately, a one-time effect loads the stored
 * accounts. When the rule below keeps an account, that account is passed to the success analytics
 * event for its strategy name. Continue logs a click event and makes the main screen the
 * navigation root.
 */
package com.lanvovia.stoic.feature.payment.ui.success

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.money.format
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.TextHeader
import com.lanvovia.stoic.core.uikit.TextPlainText
import com.lanvovia.stoic.core.uikit.primary_50
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import com.github.michaelbull.result.get
import org.koin.core.scope.Scope

object PaymentSuccessScreen : ComposableScreen {
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        bundle: Bundle?,
        handle: SavedStateHandle?
    ) {

        // The screen requires a non-null bundle and fails immediately without one. A missing
        // "payment_amount" key makes getLong return 0, so the screen would show a zero amount.
        val paymentAmount = bundle!!.getLong("payment_amount")
        // The long is passed as an unscaled amount, so Money and its currency decide the decimal
        // placement. The symbol is left out here because the UI strings add their own leading
        // dollar sign.
        val formattedAmount = Money(unscaledAmount = paymentAmount, currency = Currency.USD).format(includeCurrency = false)


        val currentAccount = remember { mutableStateOf<UserAccount?>(null) }

        // The Unit key runs this block once while the screen stays in composition. If fetchAll
        // fails, get() yields null, the size check fails, and the account stays null.
        LaunchedEffect(key1 = Unit,
            block = {
                val multiAccountRepo = scope.get<MultiaccountRepository>()

                val allAccounts = multiAccountRepo.fetchAll(false).get()
                // Only a single account that has no API keys connected yet is kept
                currentAccount.value = if (allAccounts?.size == 1 && allAccounts.none { it.isApiKeysConnected }) {
                    allAccounts.first()
                } else {
                    null
                }
            })

        // The account is the key, so the block is rerun when the loaded account changes. The
        // success event is only sent once an account passed the filter above, so users with
        // several accounts or connected keys get no event from here.
        TrackScreenAnalytic(key = currentAccount.value) {
            currentAccount.value?.let {
                Avo.paymentSuccessShow(PaymentConst.selectedAvoPlan, it.strategyName)
            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The toolbar action opens the Intercom messenger route on top of this screen.
            Toolbar(
                actionIcon = painterResource(id = R.drawable.chat_icon),
                onAction = {

                    navController.navigate(StoicRoute.Intercom.Messenger.path)
                }
            )

            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextHeader(text = "Fees are paid".uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center)

                TextPlainText(text = AnnotatedString.Builder().apply {
                    append("Your fees of")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        // In "$$formattedAmount" the first dollar sign is literal, since it is
                        // followed by another dollar sign. An amount of "12.50" becomes " $12.50
                        // ". The spaces inside the bold span separate it from the plain text on
                        // both sides.
                        append(" $$formattedAmount ")
                    }
                    append("are paid. Thank you for your trust in Stoic")
                }.toAnnotatedString(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center)

                Spacer(modifier = Modifier.height(72.dp))

                // weight(1f) lets the image take all vertical space left in the inner column,
                // which pushes the amount and button to the bottom. The drawable is chosen by
                // whether the current Material palette is light.
                Image(painter = painterResource(id = if (MaterialTheme.colors.isLight) R.drawable.img_success_light else R.drawable.img_success_dark),
                    contentDescription = "ok image",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .padding(horizontal = 72.dp))

                Spacer(modifier = Modifier.height(64.dp))

                // The amount is shown again in the primary_50 colour, for example "$12.50
                // RECEIVED" after uppercasing.
                TextHeader(text = "$$formattedAmount received".uppercase(),
                    color = MaterialTheme.colors.primary_50,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())

                Spacer(modifier = Modifier.height(40.dp))

                // The click is logged with the stored plan before navigating. setRoot replaces the
                // stack with the main screen, so the user cannot go back to this screen.
                PrimaryButton(modifier = Modifier.fillMaxWidth(),
                    "Continue",
                    onClick = {
                        Avo.paymentSuccessGoNextClick(PaymentConst.selectedAvoPlan)
                        navController.setRoot(StoicRoute.MainScreen.path)
                    })
            }
        }
    }

}
