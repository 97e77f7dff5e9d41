/*
 * Shows a screen that lists the exchanges from the view model's state as tappable cards, under a
 * toolbar with back and support actions and above a "Later" button. Every user action goes to
 * ChooseExchangeViewModel, and everything drawn is read from its state: titles, the exchange list,
 * the progress flag and the integration event. Each integration event is shown once as a dialog,
 * then reported back through consumeEvent so a recomposition does not show it again.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.StoicCard
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.button.GhostButton
import com.lanvovia.stoic.core.uikit.text_bright
import com.lanvovia.stoic.core.uikit.neutral_60
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ChooseExchangeViewModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.EventEffect

@Composable
fun ChooseExchangeScreen(viewModel: ChooseExchangeViewModel) {
    TrackScreenAnalytic(viewModel)
    // Content takes the leftover height through weight(1f), which keeps the Later button at the
    // bottom even when the list is long.
    Column {
        Toolbar(viewModel)
        Content(viewModel)

        GhostButton(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            text = "Later",
            onClick = { viewModel.handleLater() }
        )
    }

    // Emitted after the Column, and the isScreenInProgress flag in state decides whether it is
    // shown.
    FullscreenLoadingView(viewModel.state.isScreenInProgress)

    // remember keeps one host across recompositions, so a dialog opened by the effect below
    // survives later redraws.
    val dialogHostState = remember { DialogHostState<StoicDialogState>() }
    StoicDialogHost(dialogHostState)
    // The event payload supplies the title, message and primary button text for the dialog, and
    // the payload itself is also passed to showDialog.
    EventEffect(
        event = viewModel.state.accIntegrationEvent,
        onConsumed = { viewModel.consumeEvent() }
    ) { state ->
        val info = ViewEventPresentation.Dialog.Info(
            title = state.title,
            message = state.message,
            buttonText = state.primaryButtonText
        )
        dialogHostState.showDialog(state, info)
    }
}

@Composable
private fun ColumnScope.Toolbar(model: ChooseExchangeViewModel) {
    // Fully qualified because the private extension in this file is also named Toolbar.
    com.lanvovia.stoic.core.uikit.toolbar.Toolbar(
        onBackClick = model::handleBack,
        actionIcon = painterResource(R.drawable.chat_icon),
        onAction = model::handleSupport
    )
    StoicTitleView(
        titleState = TitleState(
            title = model.state.toolbarTitle,
            description = model.state.toolbarDescription,
        )
    )
}

@Composable
private fun ColumnScope.Content(model: ChooseExchangeViewModel) {
    // The paddings come before verticalScroll, so the list scrolls inside the padded area and not
    // under the padding.
    Column(
        modifier = Modifier
            .padding(top = 25.dp, bottom = 20.dp)
            .padding(horizontal = 20.dp)
            .verticalScroll(rememberScrollState())
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // One card per exchange, in state order; an empty list leaves an empty scroll area above
        // the button.
        for (exchange in model.state.exchanges) {
            // Each lambda captures its own loop element, so a tap reports the exchange on that
            // card.
            ExchangeCard(exchange) { model.exchangeSelected(exchange) }
        }
    }
}

@Composable
private fun ExchangeCard(state: ChooseExchangeViewModel.ExchangeState, onClick: () -> Unit) {
    StoicCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Image(
                painter = painterResource(state.iconRes),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )
            // weight(1f) lets the name take the free width, which pushes the arrow to the trailing
            // edge.
            Text(
                modifier = Modifier.weight(1f),
                text = state.name,
                style = Typography.bodyS,
                color = MaterialTheme.colors.text_bright
            )
            // The back-arrow drawable is turned 180 degrees so it points forward, and it is tinted
            // in the neutral colour.
            Image(
                painter = painterResource(R.drawable.ic_baseline_arrow_back_ios_new_24),
                contentDescription = "",
                modifier = Modifier
                    .rotate(180f)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.neutral_60)
            )
        }
    }
}
