/*
 * Shows a payment screen that loads an invoice through its view model and sends the user to pay
 * it. Screen gets the view model from Koin with the scope and nav controller, tracks analytics,
 * then stacks a toolbar and a content area in a column. The content shows the invoice URL with
 * copy and forward actions and opens the payment automatically once the invoice state is Content.
 * A start button at the bottom lets the user open it by hand. Back, support, retry, copy, share
 * and payment handling are all passed to the view model.
 */
package com.lanvovia.stoic.feature.payment.ui.paddle

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.button.CopyableText
import com.lanvovia.stoic.core.button.StoicPrimaryButton
import com.lanvovia.stoic.core.button.StoicSmallButton
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.misc.LoadStateRenderer
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

object PaddlePayScreen : ComposableScreen {
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?
    ) {
        // parametersOf passes values by position, so the Koin definition that builds the view
        // model must expect the scope first and the nav controller second.
        val viewModel = koinViewModel<PaddlePayViewModel>(
            parameters = {
                parametersOf(
                    scope,
                    navController,
                )
            }
        )
        TrackScreenAnalytic(viewModel)

        Column {
            Toolbar(viewModel)
            Content(viewModel)
        }
    }

    @Composable
    private fun ColumnScope.Toolbar(
        viewModel: PaddlePayViewModel,
    ) {
        // Back and support are method references, so the toolbar holds no navigation logic of its
        // own.
        Toolbar(
            onBackClick = viewModel::handleBack,
            actionIcon = painterResource(R.drawable.chat_icon),
            onAction = viewModel::handleSupport,
        )
        StoicTitleView(
            TitleState(
                title = "Payment will start soon",
                description = "If payment doesn’t start in 5 seconds, please use the link below and get back after successful payment.",
            )
        )
    }

    @Composable
    private fun ColumnScope.Content(viewModel: PaddlePayViewModel) {
        // weight(1f) gives the invoice area all the height left below the toolbar and title, and
        // onRetry sends retry requests to the view model.
        LoadStateRenderer(
            modifier = Modifier.weight(1f),
            contentModifier = Modifier.padding(horizontal = 20.dp),
            state = viewModel.paddlePayInvoice,
            onRetry = viewModel::handleRetry,
            block = { invoice ->
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                        .fillMaxSize(),
                ) {
                    // The context is read once during composition because the click and effect
                    // lambdas below need it and cannot read composition locals themselves.
                    val context = LocalContext.current
                    Spacer(modifier = Modifier.height(32.dp))
                    CopyableText(
                        modifier = Modifier.fillMaxWidth(),
                        text = invoice.url,
                        onCopy = { viewModel.setClipboard(context, invoice.url) },
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    StoicSmallButton(
                        text = "Forward",
                        painter = painterResource(R.drawable.ic_forward),

                        onClick = { viewModel.shareText(context) }
                    )

                    // Opens the payment automatically once the invoice has loaded
                    LaunchedEffect(viewModel.paddlePayInvoice) {
                        // The effect runs again each time paddlePayInvoice becomes a different
                        // value, so content that loads again after a retry starts the payment
                        // again; other states are skipped by the type check.
                        if (viewModel.paddlePayInvoice is LoadState.Content) viewModel.startPayment(context)
                    }

                    // The weighted spacer pushes the start button to the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))
                    Column {
                        StoicPrimaryButton(
                            text = "Start payment",
                            onClick = { viewModel.startPayment(context) }
                        )
                    }
                }
            }
        )
    }
}
