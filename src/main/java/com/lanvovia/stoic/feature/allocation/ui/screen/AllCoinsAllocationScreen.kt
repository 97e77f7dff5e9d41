/*
 * Renders the coin allocation screen: a toolbar, a horizontally scrolling bar with the
 * allocate-all and sort buttons, a two-column grid of coin cards, and a footer with Reset and
 * Next, all inside a modal bottom sheet layout. Data flows one way. The screen collects
 * AllocationViewModel.state and passes it down to the private composables, and each tap goes back
 * to the view model as a call such as allocateAll, setSortSizeMode or onCoinClicked. Only
 * state.sheetState drives the bottom sheet. It is copied into a local stoicSheetState so the old
 * sheet content stays on screen while the sheet animates out.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.grey_03
import com.lanvovia.stoic.core.uikit.grey_07
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.primary_10
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.core.utils.softInputMode
import com.lanvovia.stoic.feature.allocation.ui.R
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationState
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel

import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AllCoinsAllocationScreen(viewModel: AllocationViewModel) {
    TrackScreenAnalytic(viewModel)

    // Every new state emission recomposes the screen, and the new snapshot is passed down to every
    // child composable.
    val state by viewModel.state.collectAsState()

    // confirmValueChange rejects each change the user tries to make by dragging or tapping the
    // scrim. The sheet opens and closes through the show() and hide() calls in the effect below,
    // and skipHalfExpanded makes show() go straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )

    // Holds the sheet content currently on screen. It lags behind state.sheetState so the content
    // does not vanish or switch while the sheet slides away.
    var stoicSheetState by remember { mutableStateOf<AllocationState.SheetState?>(null) }

    // Restarts on each change of state.sheetState, and the branches are tested in order. For
    // example, null to A takes the first branch, A to null the second, and A to B the third. A new
    // key cancels the running coroutine, which abandons any half-finished transition.
    LaunchedEffect(state.sheetState) {
        when {
            // Applies only when nothing is shown locally, so the content is set before show()
            // starts animating.
            state.sheetState != null && stoicSheetState == null -> {
                stoicSheetState = state.sheetState
                bottomSheetState.show()
            }
            // hide() suspends before the local copy is cleared, so the old content stays rendered
            // during the slide-out.
            state.sheetState == null -> {
                bottomSheetState.hide()
                stoicSheetState = null
            }
            stoicSheetState != state.sheetState -> {
                // Hide the current sheet before showing a different one
                bottomSheetState.hide()
                // Pauses 300 ms after hide() returns before the new content is swapped in and
                // shown.
                delay(300)
                stoicSheetState = state.sheetState
                bottomSheetState.show()
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(
                viewModel,
                state,
                stoicSheetState,
            )
        },
        modifier = Modifier.softInputMode(),
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = MaterialTheme.colors.background,
        scrimColor = MaterialTheme.colors.primary_10.copy(alpha = 0.4f),
    ) {
        MainContent(viewModel, state)
    }
}

/**
 * The outer Column stacks the weighted body above a fixed footer. The loading overlay is emitted
 * after the Column, outside it, and its visibility follows isScreenInProgress.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun MainContent(
    model: AllocationViewModel,
    state: AllocationState,
) {
    Column(
        Modifier
            .background(MaterialTheme.colors.grey_08)
    ) {
        // weight(1f) gives this column all the height the footer leaves, which pins the footer to
        // the bottom. Content's own weight then fills the space below SortBar.
        Column(
            Modifier
                .weight(1f)
        ) {
            Toolbar(model)
            SortBar(model, state.allocateAllPercent, state.sizeSortMode, state.nameSortMode)
            Content(state, model)
        }

        Column(
            Modifier
                .background(
                    MaterialTheme.colors.bg,
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                )
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp)
        ) {
            Row(Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // Reset appears only once something is allocated. Next is always present but
                // disabled while the allocation is empty, and because both buttons use weight(1f),
                // Next spans the whole row when Reset is absent.
                if (state.currentAllocation.isNotEmpty()) {
                    SecondaryButton(
                        text = "Reset",
                        startIcon = painterResource(R.drawable.renew),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            model.resetAll()
                        }
                    )
                }

                PrimaryButton(
                    text = "Next",
                    modifier = Modifier.weight(1f),
                    enabled = state.currentAllocation.isNotEmpty(),
                    onClick = {
                        model.navigateFromAllCoins()
                    }
                )
            }
        }
    }

    FullscreenLoadingView(
        visible = state.isScreenInProgress,
    )
}

/**
 * The back action calls handleBack(false), and the action icon opens support through
 * handleSupport.
 */
@Composable
private fun ColumnScope.Toolbar(model: AllocationViewModel) {
    Toolbar(
        onBackClick = {
            model.handleBack(false)
        },
        actionIcon = painterResource(com.lanvovia.stoic.core.ui.R.drawable.chat_icon),
        onAction = { model.handleSupport() },
        content = {
            Text(
                text = "Allocate coins",
                style = Typography.h6,
                color = MaterialTheme.colors.grey_07,
            )
        }
    )
}

/**
 * The label switches from "Allocate all" to "Edit alloc." once allocateAllPercent is non-null.
 * Each sort button flips only its own mode: Asc becomes Desc, and any other value becomes Asc.
 */
@Composable
private fun ColumnScope.SortBar(
    model: AllocationViewModel,
    allocateAllPercent: Int?,
    sizeSortMode: AllocationState.SortMode,
    nameSortMode: AllocationState.SortMode
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The start padding on the first item and the end padding on the last keep a 16 dp margin
        // at both ends of the scrolled row, and spacedBy adds 8 dp between items.
        SortRow(
            modifier = Modifier
                .padding(start = 16.dp),
            onClick = { model.allocateAll() }
        ) {
            Text(
                text = if (allocateAllPercent == null) "Allocate all" else "Edit alloc.",
                style = Typography.bodyXSSemiBold,
                color = MaterialTheme.colors.grey_03,
            )
        }

        SortRow(
            onClick = {
                model.setSortSizeMode(
                    if (sizeSortMode == AllocationState.SortMode.Asc) AllocationState.SortMode.Desc
                    else AllocationState.SortMode.Asc
                )
            }
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Sort by size",
                    style = Typography.bodyXSSemiBold,
                    color = MaterialTheme.colors.grey_03,
                )
                Spacer(Modifier.width(4.dp))
                Image(
                    imageVector = Icons.Default.ArrowBack, contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(if (sizeSortMode == AllocationState.SortMode.Asc) -90f else 90f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.grey_03)
                )
            }
        }

        SortRow(
            modifier = Modifier
                .padding(end = 16.dp),
            onClick = {
                model.setSortNameMode(
                    if (nameSortMode == AllocationState.SortMode.Asc) AllocationState.SortMode.Desc
                    else AllocationState.SortMode.Asc
                )
            }
        ) {
            // There is no inner Row here, unlike the size button. SortRow's content runs in
            // RowScope, so the text, spacer and arrow still line up horizontally.
            Text(
                text = "Sort By A-Z",
                style = Typography.bodyXSSemiBold,
                color = MaterialTheme.colors.grey_03,
            )
            Spacer(Modifier.width(4.dp))
            Image(
                imageVector = Icons.Default.ArrowBack, contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .rotate(if (nameSortMode == AllocationState.SortMode.Asc) -90f else 90f),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.grey_03)
            )
        }
    }
}

/**
 * The modifier order matters. shadow with clip and the background are drawn behind the padding,
 * and clickable comes after padding, so the click target and the bounded 8 dp ripple cover only
 * the inner content area, not the 6/8 dp padding.
 */
@Composable
private fun SortRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable (RowScope.() -> Unit),
) {
    Row(
        modifier = modifier
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(2.dp), clip = true)
            .background(MaterialTheme.colors.bg, RoundedCornerShape(2.dp))
            .padding(vertical = 6.dp, horizontal = 8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    radius 
                     = 8.dp,
                    color = MaterialTheme.colors.grey_03,
                ),
                role = Role.Button,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * weight(1f) takes the rest of the height under the toolbar and sort bar, and verticalScroll lets
 * the card grid grow past it.
 */
@Composable
private fun ColumnScope.Content(
    state: AllocationState,
    model: AllocationViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(top = 8.dp)
            .verticalScroll(rememberScrollState())
    ) {

        CoinCardsFlowRow(state, model::onCoinClicked)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.CoinCardsFlowRow(
    state: AllocationState,
    onCoinClicked: (AllocationState.CoinCard) -> Unit
) {
    // This value caps each FlowRow line at two cards and is also the modulus used to find each
    // card's position in its row.
    val maxItemsInEachRow = 2

    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = maxItemsInEachRow
    ) {
        // (index + 1) modulo 2 tells the column. Index 0 gives 1, the first slot, with 16 dp start
        // padding. Index 1 gives 0, the second slot, with 16 dp end padding. Index 2 gives 1 again
        // and starts a new row. The 16 dp spacedBy supplies the gap between the two cards.
        state.coinsSorted.forEachIndexed { index, card ->
            val isSecondInRow = (index + 1) % maxItemsInEachRow == 0
            val isFirstInRow = (index + 1) % maxItemsInEachRow == 1
            // weight(1f) splits each row equally between the two cards. The padding is applied
            // inside the fixed 120 dp height, so a card's visible area is smaller than its slot.
            AllocationCard(
                modifier = Modifier
                    .weight(1f)
                    .height(120.dp)
                    .padding(vertical = 8.dp)
                    .padding(start = if (isFirstInRow) 16.dp else 0.dp)
                    .padding(end = if (isSecondInRow) 16.dp else 0.dp),
                coinCard = card,
                false,
                onClick = { onCoinClicked(card) }
            )
        }
        // With an odd count the last row holds only one card, and a weighted spacer fills the
        // empty second slot so that card stays half width. For example, 5 cards give a third row
        // with one card and the spacer. The literal 2 matches maxItemsInEachRow.
        if (state.coinsSorted.size % 2 == 1) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
