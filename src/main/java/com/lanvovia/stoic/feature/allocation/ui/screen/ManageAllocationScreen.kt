/*
 * Renders the screen for withdrawing part of a strategy's allocation: a scrolling slider area
 * above a footer that shows the allocation left after withdrawal, the withdrawn amount, and Reset
 * and Confirm buttons. It also hosts a modal bottom sheet for confirmations and an info dialog for
 * errors. State flows one way, from the view model's state flow into the composables, and each
 * user action goes back as a view model call. The sheet keeps its own lagging copy of the
 * requested sheet, so old content stays visible while it animates away.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.ui.R as coreUiR
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.blue_03
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.core.uikit.grey_03
import com.lanvovia.stoic.core.uikit.grey_06
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.primary_10
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.core.utils.softInputMode
import com.lanvovia.stoic.feature.allocation.ui.R as ManageAllocationUiR
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationState
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationViewModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

import de.palm.composestateevents.EventEffect

import kotlinx.coroutines.delay

@Suppress("ComplexMethod")
@Composable
fun ManageAllocationScreen(
    viewModel: ManageAllocationViewModel,
) {
    TrackScreenAnalytic(viewModel)
    // Each new state emission recomposes the whole screen, so every child below reads the same
    // snapshot of state.
    val state by viewModel.state.collectAsState()

    // The sheet is opened and closed only through the view model state
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true,
    )
    // This is a local copy of the view model's sheet state, and it deliberately lags behind it.
    // The sheet renders this copy, not state.sheetState, so during a hide animation it keeps
    // drawing the sheet being closed instead of switching to the next one or to the empty spacer.
    val stoicSheetState: MutableState<ManageAllocationState.SheetState?> = remember {
        mutableStateOf(null)
    }

    // Keyed on the requested sheet, so the effect restarts each time it changes. A change during
    // the 300 ms delay cancels the running block, and the new run compares against whatever the
    // local copy holds at that moment. When the requested sheet equals the local copy, no branch
    // matches and nothing happens.
    LaunchedEffect(state.sheetState) {
        when {
            state.sheetState != null && stoicSheetState.value == null -> {
                // The copy is set before show(), so the sheet already has its content when it
                // starts to slide up.
                stoicSheetState.value = state.sheetState
                modalSheetState.show()
            }
            state.sheetState == null -> {
                // Hiding comes before clearing. If the order were reversed, the sheet would turn
                // into the blank spacer while it is still animating down.
                modalSheetState.hide()
                stoicSheetState.value = null
            }
            // Close the shown sheet before opening a different one
            stoicSheetState.value != state.sheetState -> {
                modalSheetState.hide()
                // This gives the hide animation time to run before the content is swapped.
                // Example: going from ConfirmDecraseAllocation to AllocationIsBelowMinimum hides
                // the first sheet, waits 300 ms, then shows the second with its own text.
                delay(300)
                stoicSheetState.value = state.sheetState
                modalSheetState.show()
            }
        }
    }

    BackHandler(false) { viewModel.handleBack() }

    // The sheet content reads the lagging local copy, while the main content reads the live state.
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(
                viewModel = viewModel,
                state = state,
                sheetState = stoicSheetState.value,
            )
        },
        modifier = Modifier.softInputMode(),
        sheetState = modalSheetState,
        scrimColor = MaterialTheme.colors.primary_10.copy(0.4f),
        sheetBackgroundColor = MaterialTheme.colors.background,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        content = {
            MainContent(viewModel, state)
        }
    )

    // The dialog host state is remembered across recompositions, so a dialog that is showing
    // survives state updates.
    val dialogHostState = remember { DialogHostState<StoicDialogState>() }
    StoicDialogHost(dialogHostState)

    // The action runs when errorEvent is triggered. viewModel.consumeEvent is then called so the
    // same event is not shown again on the next recomposition.
    EventEffect(
        event = state.errorEvent,
        onConsumed = viewModel::consumeEvent,
    ) {
        dialogHostState.showDialog(
            it,
            ViewEventPresentation.Dialog.Info(
                title = it.title,
                message = it.message,
                buttonText = it.primaryButtonText,
            )
        )
    }
    // With Unit as the key, this is created once when the screen enters composition and disposed
    // only when it leaves.
    DisposableEffect(Unit) { ManageAllocationExitDisposable(viewModel) }
}

@Suppress("ComplexMethod")
@Composable
private fun MainContent(
    viewModel: ManageAllocationViewModel,
    state: ManageAllocationState,
) {
    // The top part takes weight 1f, which pushes the footer column to the bottom and lets the
    // slider area use all the remaining height.
    Column(
        modifier = Modifier.background(color = MaterialTheme.colors.grey_08)
    ) {
        Column(
            Modifier.weight(1f),
        ) {
            Toolbar(viewModel, state)
            Content(state, viewModel)
        }

        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.bg,
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                )
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        ) {
            // Computes the allocation left after withdrawal as total balance minus withdrawn
            // amount before formatting it. For example, a total of 1000 with 250 withdrawn shows
            // as 750.
            ManageAllocationPlanLimitRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                allocationAfter = viewModel.formatMoney(state.totalBalanceMoney.minus(state.withdrawnAmountMoney)),
                withdrawnAmount = state.withdrawnAmountString,
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Reset and Confirm are enabled only while the withdrawn amount is not exactly
                // Money.ZERO_BUKS. With nothing withdrawn, there is nothing to reset or confirm.
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = "Reset",
                    enabled = state.withdrawnAmountMoney != Money.ZERO_BUKS,
                    startIcon = painterResource(id = ManageAllocationUiR.drawable.renew),
                    onClick = viewModel::resetAll,
                )
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = "Confirm",
                    enabled = state.withdrawnAmountMoney != Money.ZERO_BUKS,
                    onClick = viewModel::handleConfirm,
                )
            }
        }
    }

    // Covers the screen while the view model reports isScreenInProgress.
    FullscreenLoadingView(state.isScreenInProgress)
}

@Composable
private fun SheetContent(
    viewModel: ManageAllocationViewModel,
    state: ManageAllocationState,
    sheetState: ManageAllocationState.SheetState?,
) {
    // Chooses the sheet body from the lagging copy. Every non-null case shares one layout. In
    // each, Cancel and dismiss close the sheet, and Confirm calls the same handleConfirm as the
    // footer's Confirm button. What follows is decided by the view model.
    when (sheetState) {
        ManageAllocationState.SheetState.ConfirmStopStrategy -> {
            AllocationBottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                title = "Are you sure you want to stop the strategy?",
                description = "This action will stop the strategy and convert all positions to USDT within a few hours.",
                primaryButtonText = "Cancel",
                secondaryButtonText = "Confirm",
                onPrimaryClick = viewModel::closeBottomSheet,
                onSecondaryClick = viewModel::handleConfirm,
                onDismiss = viewModel::closeBottomSheet,
            )
        }
        is ManageAllocationState.SheetState.AllocationIsBelowMinimum -> {
            AllocationBottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                title = "Allocation is below recommended minimum",
                description = """
                    Are you sure you want to decrease the allocated amount below the recommended minimum?
                    
                    When decreasing the allocation below the recommended minimum, the strategy may not perform as effectively.
                                      
                    This action will decrease allocated amount to ${sheetState.allocationAfterWithdraw} and convert the remaining amount to USDT within a few hours.
                """.trimIndent(),
                primaryButtonText = "Cancel",
                secondaryButtonText = "Confirm",
                onPrimaryClick = viewModel::closeBottomSheet,
                onSecondaryClick = viewModel::handleConfirm,
                onDismiss = viewModel::closeBottomSheet,
            )
        }
        is ManageAllocationState.SheetState.ConfirmDecraseAllocation -> {
            AllocationBottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                title = "Are you sure you want to decrease the allocated amount?",
                description = """
                    This action will convert positions into ${sheetState.withdrawnAmountString} USDT and remaining amount will be kept in strategy.
                """.trimIndent(),
                primaryButtonText = "Cancel",
                secondaryButtonText = "Confirm",
                onPrimaryClick = viewModel::closeBottomSheet,
                onSecondaryClick = viewModel::handleConfirm,
                onDismiss = viewModel::closeBottomSheet,
            )
        }
        // Gives the sheet a non-zero height when no sheet is chosen, such as before the first one
        // opens or after the copy is cleared.
        null -> { Spacer(Modifier.height(1.dp)) }
    }
}

/**
 * Declared on ColumnScope, so the toolbar and the title view stack vertically inside the caller's
 * column.
 */
@Composable
private fun ColumnScope.Toolbar(
    viewModel: ManageAllocationViewModel,
    state: ManageAllocationState,
) {
    // This call resolves to the imported uikit Toolbar, whose parameters differ from this
    // function's. It is not a recursive call. The back arrow and the chat action both go to the
    // view model.
    Toolbar(
        onBackClick = viewModel::handleBack,
        actionIcon = painterResource(id = coreUiR.drawable.chat_icon),
        onAction = viewModel::handleSupport,
    )
    StoicTitleView(
        TitleState(
            title = state.toolbarTitle,
            description = state.toolbarDescription,
        )
    )
}

/**
 * Declared on ColumnScope so it can take weight 1f and fill the space the toolbar leaves inside
 * the weighted parent column.
 */
@Composable
private fun ColumnScope.Content(
    state: ManageAllocationState,
    viewModel: ManageAllocationViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = "Your allocation",
            color = MaterialTheme.colors.grey_02,
            style = Typography.bodyMSemiBold,
        )

        // Holds the slider's percent across recompositions and starts at 100, meaning nothing is
        // withdrawn. It is fed back into the slider as its initial percent.
        val percent: MutableState<Float> = remember { mutableStateOf(100f) }

        // Snaps the slider back to 100 whenever the withdrawn amount returns to zero, for example
        // after Reset calls resetAll. Otherwise the slider would keep showing the old position.
        LaunchedEffect(state.withdrawnAmountMoney) {
            if (state.withdrawnAmountMoney == Money.ZERO_BUKS) {
                logd("ALLOC_DEBUG") { "SET PERCENT 100" }
                percent.value = 100f
            }
        }

        // The slider takes the total balance twice: as a Float for its own arithmetic and as Money
        // for formatting in USD.
        AllocationSliderAndInput(
            coinName = "USDT",
            coinFullAmount = state.totalBalanceMoney.value.toDouble().toFloat(),
            coinFullAmountInUsd = state.totalBalanceMoney,
            formatCoin = viewModel::formatCoin,
            formatMoney = viewModel::formatMoney,
            coinInitialPercent = percent.value,
            requestFocus = false,
            isCompact = false,
            coinAmountCallback = { coinAmm, percentValue ->
                percent.value = percentValue

                if (percentValue == 100f) {
                    // Dragging back to exactly 100 percent clears the withdrawal through resetAll,
                    // instead of sending the full balance as a target.
                    viewModel.resetAll()
                } else {
                    // Any other position sends the amount reported by the slider to the view
                    // model, which updates the withdrawn amount that the footer displays.
                    viewModel.setTargetAllocationAmount(coinAmm)
                    logd("ALLOC_DEBUG") { "ON COIN AMOUNT ${coinAmm}, PERCENT ${percentValue}" }
                }
            },
        )
    }
}

@Composable
private fun CurrentAllocationRowItem(label: String, prefix: String, amount: String) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            color = MaterialTheme.colors.grey_01,
            style = Typography.bodyXSSemiBold,
        )
        Text(
            text = "$prefix $label",
            color = MaterialTheme.colors.grey_06,
            style = Typography.bodyXSSemiBold,
        )
        Text(
            text = amount,
            color = MaterialTheme.colors.grey_03,
            style = Typography.bodyXSSemiBold,
        )
    }
}

/**
 * Shows two label and value rows. In each, the weighted spacer pushes the value to the right edge.
 * The withdrawn amount uses a larger blue style to stand out from the resulting allocation.
 */
@Composable
private fun ManageAllocationPlanLimitRow(
    modifier: Modifier,
    allocationAfter: String,
    withdrawnAmount: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Allocation after withdrawal",
                modifier = Modifier,
                color = MaterialTheme.colors.grey_01,
                style = Typography.bodyXSSemiBold,
            )

            Spacer(Modifier.weight(1f))

            Text(
                text = allocationAfter,
                modifier = Modifier,
                color = MaterialTheme.colors.grey_01,
                style = Typography.bodyXSSemiBold,
                textAlign = TextAlign.End
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Withdrawn amount",
                modifier = Modifier,
                color = MaterialTheme.colors.grey_01,
                style = Typography.bodyXSSemiBold,
            )

            Spacer(Modifier.weight(1f))

            Text(
                text = withdrawnAmount,
                modifier = Modifier,
                color = MaterialTheme.colors.blue_03,
                style = Typography.bodyMSemiBold,
                textAlign = TextAlign.End
            )
        }
    }
}
