/*
 * Draws the allocation step from AllocationViewModel's state and passes every tap to the view
 * model, which decides what changes. The state flow drives three things: the page content, a modal
 * bottom sheet whose kind comes from state.sheetState, and a one-shot error event shown as a
 * dialog. SheetContent picks the sheet body for each kind, built from AllocationSliderAndInput and
 * AllocationBottomSheet. AllocationCard draws one coin on the page. Slider values stay local to
 * the sheet until Add hands the final number to the view model.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_05
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.button.TextButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.allocation.ui.R
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationState
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.EventEffect

/** The allocation step: the exchange's coins, the chosen amounts, and Confirm that sends them. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AllocationScreen(viewModel: AllocationViewModel) {
    TrackScreenAnalytic(viewModel)
    // Every new state from the view model's flow recomposes the screen.
    val state by viewModel.state.collectAsState()
    // The sheet follows state.sheetState only; swipes are refused.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = { false })
    // The sheet keeps drawing its last content while it hides.
    var shownSheet by remember { mutableStateOf<AllocationState.SheetState?>(null) }
    // Keying on state.sheetState restarts the effect on each change and cancels a show or hide
    // that is still animating. On hide, shownSheet is cleared only after hide() returns. On show,
    // the content is set before the sheet slides up, so it never opens empty.
    LaunchedEffect(state.sheetState) {
        if (state.sheetState == null) {
            sheetState.hide()
            shownSheet = null
        } else {
            shownSheet = state.sheetState
            sheetState.show()
        }
    }
    // System back goes to the same handleBack as the toolbar arrow.
    BackHandler { viewModel.handleBack() }

    // The page is the layout's body, and the sheet is drawn over it.
    ModalBottomSheetLayout(
        sheetContent = { SheetContent(viewModel, state, shownSheet) },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    ) {
        Column(Modifier.background(MaterialTheme.colors.bg)) {
            // The chat icon in the toolbar calls handleSupport.
            Toolbar(
                onBackClick = { viewModel.handleBack() },
                actionIcon = painterResource(com.lanvovia.stoic.core.ui.R.drawable.chat_icon),
                onAction = viewModel::handleSupport,
            )
            StoicTitleView(TitleState(title = state.toolbarTitle, description = state.toolbarDescription))
            // weight(1f) gives the scrolling column only the height left over after the toolbar,
            // the title and the bottom buttons, so those stay in place while the coin list
            // scrolls.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon is optional. The exchange name takes the remaining row width, which
                    // pushes the wallet name to the end of the row.
                    state.exchangeIcon?.let { Image(painterResource(it), null, Modifier.size(24.dp)) }
                    Text(state.exchangeName, Modifier.padding(start = 8.dp).weight(1f), style = Typography.bodyMSemiBold)
                    Text(state.walletName, color = MaterialTheme.colors.grey_05, style = Typography.bodyS)
                }
                Text(state.spotBalance, color = MaterialTheme.colors.grey_01, style = Typography.bodyMSemiBold)
                // The plan limit line appears only when the state has a limit.
                state.planLimit?.let { Text("Plan limit $it", color = MaterialTheme.colors.grey_05, style = Typography.bodyS) }
                TextButton(text = "Allocate all", onClick = viewModel::allocateAll)
                // Cards appear in the order of coinsSorted, each 72 dp high. A tap passes that
                // card to onCoinClicked.
                state.coinsSorted.forEach { card ->
                    AllocationCard(Modifier.fillMaxWidth().height(72.dp), card, state.showPlaceholder) {
                        viewModel.onCoinClicked(card)
                    }
                }
                TextButton(text = "All coins", onClick = viewModel::onAllCoinsClicked)
            }
            Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Reset appears only once something is allocated. Confirm is always shown but is
                // disabled while the allocation is empty. Both share the row by weight, so Confirm
                // fills the row when it is alone.
                if (state.currentAllocation.isNotEmpty()) {
                    SecondaryButton(
                        modifier = Modifier.weight(1f),
                        text = "Reset",
                        startIcon = painterResource(R.drawable.renew),
                        onClick = viewModel::resetAll,
                    )
                }
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = state.confirmButtonText,
                    enabled = state.currentAllocation.isNotEmpty(),
                    onClick = viewModel::handleConfirm,
                )
            }
            // The "Do it later" button is shown only when the state allows it.
            if (state.showDoItLater) {
                TextButton(modifier = Modifier.fillMaxWidth(), text = "Do it later", onClick = viewModel::handleLater)
            }
        }
    }
    // The loading overlay comes after the sheet layout, so it covers both the page and an open
    // sheet.
    FullscreenLoadingView(visible = state.isScreenInProgress)

    // The dialog host state is remembered, so an open dialog survives recompositions.
    val dialogHostState = remember { DialogHostState<StoicDialogState>() }
    StoicDialogHost(dialogHostState)
    // EventEffect runs once for each triggered error and then calls consumeEvent, so the same
    // error is not shown again on the next recomposition.
    EventEffect(event = state.errorEvent, onConsumed = viewModel::consumeEvent) {
        dialogHostState.showDialog(
            it,
            ViewEventPresentation.Dialog.Info(title = it.title, message = it.message, buttonText = it.primaryButtonText),
        )
    }
    // AllocationExitDisposable must return the DisposableEffectResult. Keyed on Unit, the effect
    // is created once and disposed when the screen leaves composition.
    DisposableEffect(Unit) { AllocationExitDisposable(viewModel) }
}

/** The sheet of the allocation screens; every sheet closes through the view model. */
@Composable
internal fun SheetContent(
    viewModel: AllocationViewModel,
    state: AllocationState,
    sheetState: AllocationState.SheetState?,
) {
    // One padded, full-width modifier is shared by every sheet body.
    val modifier = Modifier.fillMaxWidth().padding(16.dp)
    // The when covers every sheet kind plus null, the hidden case.
    when (sheetState) {
        AllocationState.SheetState.Onboarding -> AllocationBottomSheet(
            modifier = modifier,
            title = "Allocate funds to ${state.strategyName}",
            description = "Choose the coins and the share of each that the strategy will trade.",
            primaryButtonText = "Got it",
            onPrimaryClick = viewModel::closeBottomSheet,
            onDismiss = viewModel::closeBottomSheet,
        )
        is AllocationState.SheetState.CoinAllocation -> {
            // Keyed on sheetState, the amount resets whenever another coin's sheet opens. It
            // starts at coinFullAmount × coinPercent / 100, so 2.0 coins at 25 % gives 0.5.
            val amount = remember(sheetState) { mutableStateOf(sheetState.coinFullAmount * sheetState.coinPercent / 100f) }
            Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The slider reports every change through coinAmountCallback. Only the coin amount
                // is kept here and the percent is ignored.
                AllocationSliderAndInput(
                    coinName = sheetState.coinName,
                    coinFullAmount = sheetState.coinFullAmount,
                    coinFullAmountInUsd = sheetState.coinFullAmountInUsd,
                    formatCoin = viewModel::formatCoin,
                    formatMoney = { viewModel.formatMoney(it) },
                    coinInitialPercent = sheetState.coinPercent.toFloat(),
                    requestFocus = false,
                    isCompact = true,
                    coinAmountCallback = { coinAmount, _ -> amount.value = coinAmount },
                )
                // Add sends the last amount the slider reported, together with the coin's name.
                PrimaryButton(modifier = Modifier.fillMaxWidth(), text = "Add") {
                    viewModel.applyCoinAllocation(sheetState.coinName, amount.value)
                }
            }
        }
        is AllocationState.SheetState.AllocateAll -> {
            // Unlike the coin sheet, this sheet keeps the percent rather than the amount, starting
            // from the current percent.
            val percent = remember(sheetState) { mutableStateOf(sheetState.currentPercent.toFloat()) }
            Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The USD total is converted through Double to the Float the slider takes, so
                // precision beyond Float is lost.
                AllocationSliderAndInput(
                    coinName = "USD",
                    coinFullAmount = sheetState.fullAmount.value.toDouble().toFloat(),
                    coinFullAmountInUsd = sheetState.fullAmount,
                    formatCoin = viewModel::formatCoin,
                    formatMoney = { viewModel.formatMoney(it) },
                    coinInitialPercent = percent.value,
                    requestFocus = false,
                    isCompact = true,
                    coinAmountCallback = { _, p -> percent.value = p },
                )
                PrimaryButton(modifier = Modifier.fillMaxWidth(), text = "Add") {
                    // toInt truncates the percent, so 33.9 is sent as 33.
                    viewModel.applyAllAllocation(percent.value.toInt())
                }
            }
        }
        is AllocationState.SheetState.AllocationWarning -> AllocationBottomSheet(
            modifier = modifier,
            title = "Allocation is below recommended minimum",
            description = "${sheetState.strategyName} works best with at least ${sheetState.minAmount}.",
            primaryButtonText = "Increase allocation",
            secondaryButtonText = "Submit current",
            onPrimaryClick = viewModel::closeBottomSheet,
            onSecondaryClick = viewModel::handleConfirm,
            onDismiss = viewModel::closeBottomSheet,
        )
        // Leave calls handleBack again, the same path as the back button, while Stay and dismiss
        // only close the sheet.
        AllocationState.SheetState.AreYouSureToLeave -> AllocationBottomSheet(
            modifier = modifier,
            title = "Are you sure you want to leave?",
            description = "The allocation you set up will be lost.",
            primaryButtonText = "Stay",
            secondaryButtonText = "Leave",
            onPrimaryClick = viewModel::closeBottomSheet,
            onSecondaryClick = { viewModel.handleBack() },
            onDismiss = viewModel::closeBottomSheet,
        )
        // With no sheet, a 1 dp spacer keeps the sheet content at a non-zero height.
        null -> Spacer(Modifier.height(1.dp))
    }
}

/** One coin: its name, the amount held, its USD value and the share allocated so far. */
@Composable
fun AllocationCard(
    modifier: Modifier,
    coinCard: AllocationState.CoinCard,
    showPlaceholder: Boolean,
    onClick: () -> Unit,
) {
    // Taps are disabled while placeholders show, so a loading card cannot open a coin sheet.
    Column(
        modifier
            .background(MaterialTheme.colors.bg, RoundedCornerShape(8.dp))
            .clickable(enabled = !showPlaceholder, onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row {
            Text(coinCard.coinName, Modifier.weight(1f), style = Typography.bodyMSemiBold)
            // The percent is shown, as in "25%", only when the coin has one.
            coinCard.percent?.let { Text("$it%", style = Typography.bodyMSemiBold) }
        }
        Text(coinCard.coinAmountString, color = MaterialTheme.colors.grey_05, style = Typography.bodyS)
        Text(coinCard.usdAmout, color = MaterialTheme.colors.grey_01, style = Typography.bodyS)
    }
}

/** A sheet that asks one question: a title, a text and one or two buttons. */
@Composable
fun AllocationBottomSheet(
    modifier: Modifier,
    title: String,
    description: String,
    primaryButtonText: String,
    secondaryButtonText: String? = null,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit = {},
    onDismiss: () -> Unit,
) {
    // While this sheet is composed, its BackHandler is registered after the screen's, so it takes
    // back presses first and dismisses the sheet instead of leaving the page.
    BackHandler(onBack = onDismiss)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, style = Typography.bodyMSemiBold)
        Text(description, color = MaterialTheme.colors.grey_05, style = Typography.bodyS)
        PrimaryButton(modifier = Modifier.fillMaxWidth(), text = primaryButtonText, onClick = onPrimaryClick)
        // The second button is drawn only when it has text. Its click defaults to doing nothing.
        secondaryButtonText?.let {
            SecondaryButton(modifier = Modifier.fillMaxWidth(), text = it, onClick = onSecondaryClick)
        }
    }
}
