/*
 * Renders a crypto fee-payment screen: a toolbar with a support action, then a scrollable list of
 * steps where the user picks a blockchain and currency and sees the fee amount and destination
 * address, then two buttons pinned below. All state comes from one CryptoPayViewModel that Koin
 * supplies, built from the scope, nav controller, deposit flag and raw arguments. Every user
 * action is passed to a method on that model. The invoice step switches on the invoice's
 * LoadState, showing the invoice, a loading placeholder, or an error with a retry.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.button.CopyableText
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.LoadStateError
import com.lanvovia.stoic.core.uikit.LoadingField
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.button.MicroGreyButton
import com.lanvovia.stoic.core.uikit.button.MicroRedButton
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.TextButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.payment.ui.cryptopay.composable.CryptoSelector
import com.lanvovia.stoic.feature.payment.ui.cryptopay.composable.StepItem
import com.lanvovia.stoic.feature.payment.ui.cryptopay.composable.StepItemVariant
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.primary_40
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

object CryptoPayScreen : ComposableScreen {

    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?
    ) {
        // The `!!` throws if the screen is opened without arguments. Bundle.getBoolean returns
        // false when the key is missing, so a missing flag counts as not a deposit.
        val isDeposit = arguments!!.getBoolean("is_deposit")
        // Koin passes these parameters to the view model only when it is first created. Later
        // recompositions get the stored instance, so changed arguments are not applied again.
        val model: CryptoPayViewModel = koinViewModel {
            parametersOf(scope, navController, isDeposit, arguments)
        }
        TrackScreenAnalytic(model)
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Toolbar(
                actionIcon = painterResource(id = R.drawable.chat_icon),
                onAction = model::handleSupport
            )

            // Content is a ColumnScope extension that takes weight(1f), so it fills the height
            // left over. Buttons then keeps its natural height at the bottom and never scrolls
            // away.
            Content(model = model)
            Buttons(model = model)

        }
    }

    @Composable
    private fun ColumnScope.Content(model: CryptoPayViewModel) {
        // Padding comes before verticalScroll, so the 20dp inset stays fixed while the content
        // scrolls inside it. The weight from the parent column limits this scroll area to the
        // space the buttons leave.
        Column(
            Modifier
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Transfer fee".uppercase(),
                color = MaterialTheme.colors.neutral_10,
                style = Typography.header1
            )


            Spacer(modifier = Modifier.height(20.dp))

            CryptoSelectorStep(model = model)
            SendFeeSteps(model = model)
            // This Bottom-variant StepItem has no content. It ends the sequence that starts with
            // the Top step in CryptoSelectorStep and continues with the default step in
            // SendFeeSteps.
            StepItem(variant = StepItemVariant.Bottom) {

            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }


    @Composable
    private fun CryptoSelectorStep(model: CryptoPayViewModel) {
        StepItem(variant = StepItemVariant.Top) {
            // The selector only displays the model's state. Blockchain and currency changes go
            // back to the model through these two callbacks.
            CryptoSelector(model.cryptoSelectorState, model::updateBlockchain, model::updateCurrency)
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    @Composable
    private fun SendFeeSteps(model: CryptoPayViewModel) {
        // Context is read here in composition because a CompositionLocal cannot be read inside the
        // click lambdas below. Those lambdas capture this value.
        val context = LocalContext.current
        val data = model.cryptoPayInvoice
        StepItem {
            Text(
                text = "Send this management fee",
                color = MaterialTheme.colors.neutral_10,
                style = Typography.bodyM

            )
            // Binding the state to a local value lets each branch smart-cast it. NotLoaded is
            // grouped with Error, so an invoice that has not been loaded yet also shows the retry
            // control.
            when (val cryptoInvoice = data) {

                is LoadState.Content -> {

                    Spacer(modifier = Modifier.height(2.dp))

                    // The number is formatted with an empty prefix and joined to the currency by a
                    // no-break space. For example, a formatted amount of 25 with currency USDT
                    // gives "25" and "USDT" separated by U+00A0, so the two never wrap onto
                    // separate lines.
                    Text(
                        text = (cryptoInvoice.data.cryptoPayInvoice.amount.stoicFormat(prefix = "") +
                                "\u00A0"+cryptoInvoice.data.cryptoPayInvoice.currency),
                        color = MaterialTheme.colors.primary_40,
                        fontWeight = FontWeight.SemiBold,
                        style = Typography.feeCalculatorNumber
                    )

                    Spacer(modifier = Modifier.height(16.dp))


                    Text(
                        text = buildAnnotatedString {
                            append("To our")
                            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                // The spaces sit inside the bold span so the chain name is set off
                                // from the words around it. The result reads "To our <blockchain>
                                // address", with only the chain name in semibold.
                                append(" "+cryptoInvoice.data.blockchain + " ")
                            }
                            append("address")

                        },
                        color = MaterialTheme.colors.neutral_20,
                        style = Typography.bodyM

                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    CopyableText(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = cryptoInvoice.data.cryptoPayInvoice.address,
                    ) {
                        // Copying the address is left to the model, using the context captured in
                        // composition.
                        model.setClipboard(context, cryptoInvoice.data.cryptoPayInvoice.address)
                    }


                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both buttons have weight(1f), so they split the row width equally after
                        // the 12dp spacer. Forward shares the same address that is copied above.
                        MicroGreyButton(
                            modifier = Modifier.weight(1f),
                            text = "Forward",
                            endIcon = painterResource(id = R.drawable.ic_forward),
                            onClick = {
                                model.shareText(context, cryptoInvoice.data.cryptoPayInvoice.address)
                            }
                        )

                        Spacer(modifier = Modifier.width(12.dp))


                        MicroRedButton(
                            modifier = Modifier.weight(1f),
                            text = "Transfer guide",
                            endIcon = painterResource(id = R.drawable.ic_link),
                            onClick = model::handleShowTransferGuide
                        )
                    }


                    Spacer(modifier = Modifier.height(16.dp))


                    Text(
                        text = "Note: Transaction fees are not included and will be added while transferring.",
                        color = MaterialTheme.colors.neutral_50,
                        style = Typography.bodyXS

                    )
                }
                is LoadState.Loading,
                is LoadState.Refreshing -> {
                    // Refreshing is handled like Loading, so any invoice already shown is replaced
                    // by the placeholder until new data arrives.
                    Spacer(modifier = Modifier.height(8.dp))
                    LoadingField(Modifier.fillMaxWidth())
                }

                is LoadState.NotLoaded,
                is LoadState.Error -> {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Retry asks the model to load the invoice again. The UI updates only when the
                    // model's invoice state changes.
                    LoadStateError(
                        Modifier.fillMaxWidth(),
                        onClick = { model.retryInvoiceLoad() }

                    )
                }

            }
            // This spacer follows the when block, so it is added in every load state.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }


    @Composable
    private fun ColumnScope.Buttons(
        model: CryptoPayViewModel
    ) {
        // This column sits outside the scrolled area, so both actions stay visible whatever the
        // invoice state.
        Column(
           Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Spacer(modifier = Modifier.height(12.dp))

            // The primary action calls handleNext regardless of whether the invoice has loaded.
            // The "later" action calls handlePayLater the same way.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "Transfer is done",
                onClick = model::handleNext
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = "I’ll transfer it later",
                onClick = model::handlePayLater
            )

            Spacer(modifier = Modifier.height(20.dp))
        }
    }

}
