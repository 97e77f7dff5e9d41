/*
 * Renders the screen shown when an allocation goes over the plan limit: it reads `PlanLimitState`
 * from `PlanLimitExceedViewModel` and lays out a toolbar, a title, a scrollable list of amounts
 * and two action buttons. Every user action (back, support, confirm, reduce, deposit fee
 * calculation) is passed to a view model handler, and the screen keeps no business state of its
 * own. Error events from the state open an info dialog through a locally remembered dialog host,
 * and each event is then reported back as consumed. Two info icons share one tooltip, and
 * whichever icon was tapped last decides the tooltip's text and position.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.button.MicroRedButton
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.core.uikit.grey_05
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.allocation.ui.R
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.PlanLimitExceedViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.PlanLimitState
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.PlaceholderOrValue
import de.palm.composestateevents.EventEffect

@Composable
fun PlanLimitExceedScreen(
    viewModel: PlanLimitExceedViewModel
) {
    // Keyed on the view model, so `TrackScreenAnalytic` gets the same suspend lambda across
    // recompositions and only a new one when a different view model is passed.
    val trackScreen = remember(viewModel) {
        suspend {
            viewModel.trackScreenOpened()
        }
    }

    TrackScreenAnalytic(onOpened = trackScreen)

    // `collectAsState` turns the view model's state stream into Compose state, so every new
    // `PlanLimitState` recomposes `MainContent` with fresh values.
    val state by viewModel.state.collectAsState()

    MainContent(model = viewModel, state = state)
}

@Composable
private fun MainContent(
    model: PlanLimitExceedViewModel,
    state: PlanLimitState
) {
    // The inner column is the outer column's only child, and its weight lets it take the whole
    // height. Inside it, the weighted `Content` gets whatever space the toolbar and buttons leave,
    // which keeps the buttons at the bottom.
    Column {
        Column(
            Modifier.weight(1f)
        ) {
            // `Toolbar` and `Content` are `ColumnScope` extensions so they can use
            // `Modifier.weight` against this column.
            Toolbar(model, state)
            Content(model, state)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Confirm",
                    onClick = { model.handleConfirm() }
                )
                // Calls the same handler as the toolbar's back arrow, so reducing the allocation
                // and going back take one path in the view model.
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Reduce allocation",
                    onClick = { model.handleBack() }
                )
            }
        }
    }

    // The overlay is shown or hidden only by `isScreenInProgress` from the state; the column above
    // is still composed underneath it.
    FullscreenLoadingView(state.isScreenInProgress)

    // Remembered without keys, so the host keeps its state across recompositions;
    // `StoicDialogHost` and the `EventEffect` below must use this same instance for the dialog to
    // appear.
    val dialogState = remember {
        DialogHostState<StoicDialogState>()
    }
    StoicDialogHost(hostState = dialogState)

    // When `errorEvent` is triggered, the block shows an info dialog built from the event's title,
    // message and primary button text, and `consumeEvent` is then called so the same event is not
    // shown again on the next recomposition.
    EventEffect(
        event = state.errorEvent,
        onConsumed = model::consumeEvent
    ) {
        dialogState.showDialog(
            event = it,
            configuration = ViewEventPresentation.Dialog.Info(
                title = it.title,
                message = it.message,
                buttonText = it.primaryButtonText,
            )
        )
    }

    // The `Unit` key runs this once when `MainContent` enters composition and disposes it when it
    // leaves; a new model does not restart it. `PlanLimitExitDisposable(model)` must return the
    // `DisposableEffectResult` the effect needs.
    DisposableEffect(Unit) { PlanLimitExitDisposable(model) }
}

@Composable
private fun ColumnScope.Toolbar(viewModel: PlanLimitExceedViewModel, state: PlanLimitState) {
    // The back arrow goes to `handleBack` and the chat icon goes to `handleSupport`.
    Toolbar(
        onBackClick = viewModel::handleBack,
        actionIcon = painterResource(com.lanvovia.stoic.core.ui.R.drawable.chat_icon),
        onAction = viewModel::handleSupport,
    )

    StoicTitleView(
        TitleState(
            title = "Allocation exceeds plan limit",
            description = "You have allocated more funds than your plan supports. As a result, a deposit check will be sent to you",
            textAlign = TextAlign.Center,
        )
    )
}

@Composable
private fun ColumnScope.Content(
    model: PlanLimitExceedViewModel,
    state: PlanLimitState
) {
    // `show` and `text` are shared by both info icons. A tap overwrites the text and makes the
    // tooltip visible, so only one message is on screen at a time.
    val show = remember {
        mutableStateOf(false)
    }
    val text = remember {
        mutableStateOf("")
    }
    // Weighted inside the caller's column, this box scrolls on its own when the amounts do not
    // fit, while the buttons stay fixed.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Holds the root-coordinate position chosen by the most recent info icon tap; it starts at
        // (0, 0) until an icon is tapped.
        val offset = remember { mutableStateOf(IntOffset(0, 0)) }
        // Places the tooltip at the position of the last tapped info icon
        val positionProvider by remember(offset.value) {
            derivedStateOf {
                // Returns the stored offset as it is and ignores the anchor bounds, window size,
                // layout direction and popup size. The popup's top-left corner is therefore placed
                // at the tapped icon's top-left in root coordinates.
                object : PopupPositionProvider {
                    override fun calculatePosition(
                        anchorBounds: IntRect,
                        windowSize: IntSize,
                        layoutDirection: LayoutDirection,
                        popupContentSize: IntSize
                    ): IntOffset = offset.value
                }
            }
        }
        // Visibility is read from the shared `show` state, and the text and position come from the
        // shared `text` and `positionProvider`.
        Tooltip(
            state = show,
            delay = Long.MAX_VALUE,
            backgroundColor = MaterialTheme.colors.grey_02,
            properties = positionProvider,
        ) {
            Text(
                text = text.value,
                color = MaterialTheme.colors.grey_08,
                style = Typography.bodyS,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = "Your current plan",
                color = MaterialTheme.colors.grey_02,
                style = Typography.bodyMSemiBold
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Your initial allocation",
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyB3_14_Medium
                )
                Spacer(Modifier.width(8.dp))
                // Each info icon keeps its own last measured position. A click copies that
                // position into the shared `offset`, so the tooltip follows the icon that was
                // actually tapped.
                val icon = remember {
                    mutableStateOf(IntOffset(0, 0))
                }
                // `onGloballyPositioned` updates the cached position after every layout, including
                // after scrolling. `toInt()` truncates toward zero, so a root position of (320.7,
                // 540.9) is stored as (320, 540).
                Image(
                    modifier = Modifier
                        .size(16.dp)
                        .onGloballyPositioned { layoutCoordinates ->
                            icon.value = layoutCoordinates
                                .positionInRoot()
                                .let {
                                    IntOffset(it.x.toInt(), it.y.toInt())
                                }
                        }
                        .clickable {
                            text.value =
                                "This is the sum of all your previous allocations, excluding the income earned from the strategy."
                            // Changing `offset.value` changes the key of the `remember` around
                            // `positionProvider`, so a new provider with the new position is built
                            // on the next recomposition.
                            offset.value = icon.value
                            show.value = true
                        }
                        .align(Alignment.CenterVertically),
                    painter = painterResource(R.drawable.ic_outline_info_24),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.grey_05)
                )
                Spacer(Modifier.weight(1f))
                // While the amount is still a `Placeholder`, `stoicContentPlaceholder` gets
                // `true`; the text is always taken from `.value`, whichever case it is.
                Text(
                    modifier = Modifier.stoicContentPlaceholder(state.initialAllocation is PlaceholderOrValue.Placeholder),
                    text = state.initialAllocation.value,
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyXSSemiBold
                )
            }
            // The rows without an info icon align their texts to the top, and the icon rows center
            // them vertically around the 16dp icon.
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Plan limit",
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyB3_14_Medium
                )
                Spacer(Modifier.weight(1f))
                Text(
                    modifier = Modifier.stoicContentPlaceholder(state.planLimit is PlaceholderOrValue.Placeholder),
                    text = state.planLimit.value,
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyXSSemiBold
                )
            }
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = "Allocation update",
                color = MaterialTheme.colors.grey_02,
                style = Typography.bodyMSemiBold
            )
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Top up",
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyB3_14_Medium
                )
                Spacer(Modifier.weight(1f))
                Text(
                    modifier = Modifier.stoicContentPlaceholder(state.topUp is PlaceholderOrValue.Placeholder),
                    text = state.topUp.value,
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyXSSemiBold
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Your future initial allocation",
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyB3_14_Medium
                )
                Spacer(Modifier.width(8.dp))
                // A separate remembered position from the first row's icon, so each icon's tap
                // uses its own coordinates.
                val icon = remember {
                    mutableStateOf(IntOffset(0, 0))
                }
                // Same measuring and click logic as the first info icon; only the tooltip message
                // differs.
                Image(
                    modifier = Modifier
                        .size(16.dp)
                        .onGloballyPositioned { layoutCoordinates ->
                            icon.value = layoutCoordinates
                                .positionInRoot()
                                .let {
                                    IntOffset(it.x.toInt(), it.y.toInt())
                                }
                        }
                        .clickable {
                            text.value =
                                "This is the future sum of all your  allocations, excluding the income earned from the strategy."
                            offset.value = icon.value
                            show.value = true
                        }
                        .align(Alignment.CenterVertically),
                    painter = painterResource(R.drawable.ic_outline_info_24),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.grey_05)
                )
                Spacer(Modifier.weight(1f))
                Text(
                    modifier = Modifier.stoicContentPlaceholder(state.futureInitialAllocation is PlaceholderOrValue.Placeholder),
                    text = state.futureInitialAllocation.value,
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyXSSemiBold
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Your deposit fee will be",
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyB3_14_Medium
                )
                Spacer(Modifier.weight(1f))
                Text(
                    modifier = Modifier.stoicContentPlaceholder(state.depositFee is PlaceholderOrValue.Placeholder),
                    text = state.depositFee.value,
                    color = MaterialTheme.colors.grey_01,
                    style = Typography.bodyXSSemiBold
                )
            }
            // The link-style button gives the deposit fee explanation to `handleDepositFeeCalc`;
            // the screen does no calculation itself.
            MicroRedButton(
                modifier = Modifier,
                text = "Deposit fees calculations",
                endIcon = painterResource(id = com.lanvovia.stoic.core.ui.R.drawable.ic_link),
                onClick = { model.handleDepositFeeCalc() },
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = "Please note that you will need to pay the deposit in 7 days to ensure uninterrupted trading of your strategy",
                color = MaterialTheme.colors.grey_05,
                style = Typography.caption
            )
        }
    }
}
