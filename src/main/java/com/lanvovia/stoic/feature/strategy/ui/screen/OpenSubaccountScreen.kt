/*
 * Builds the sub-account opening screen from the view model's state and routes every user action
 * back to that view model. A scrollable column holds the toolbar, the title, the guide button and
 * the two action buttons. A loading overlay and a dialog host are emitted after the column. Each
 * new account-integration event from the state is shown as an info dialog through a remembered
 * host state. A private helper, Table, lays out a bordered grid column by column, with row 0
 * holding the headers.
 */
package com.lanvovia.stoic.feature.strategy.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.button.StoicGuideButtonNewDesignSystem
import com.lanvovia.stoic.core.toolbar.StoicTitleView
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.OpenSubaccountViewModel

import de.palm.composestateevents.EventEffect

@Composable
internal fun OpenSubaccountScreen(
    viewModel: OpenSubaccountViewModel,
) {
    TrackScreenAnalytic(viewModel)
    // Every field read below comes from this state, so any change to it recomposes the screen.
    val state = viewModel.state

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val painter = painterResource(id = R.drawable.chat_icon)

        // The toolbar's action opens support.
        Toolbar(
            actionIcon = painter,
            onAction = viewModel::handleSupport
        )

        // Built field by field from the view model's title state: it copies title, description and
        // both button flags.
        val titleState = TitleState(
            title = state.titleState.title,
            description = state.titleState.description,
            withBackButton = state.titleState.withBackButton,
            withSupportButton = state.titleState.withSupportButton,
        )
        StoicTitleView(
            titleState = titleState,
        )
        Spacer(modifier = Modifier.height(32.dp))

        StoicGuideButtonNewDesignSystem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Create a sub-account guide",
            onClick = { viewModel.handleDetails() },
        )


        Spacer(modifier = Modifier.weight(1f))
        // The bottom padding is applied before the horizontal padding, so the button gets 16dp on
        // the left, right and bottom.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp),
            text = "Done!",
            onClick = { viewModel.handleDone() },
        )
        // Uses the same padding chain as the primary button, so the two buttons keep a 16dp gap
        // between them.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp),
            text = "I’ll do it later",
            onClick = { viewModel.handleLater() },
        )
    }

    // Emitted after the column, so it is placed over the content while isScreenInProgress is true.
    FullscreenLoadingView(
        visible = state.isScreenInProgress,
    )

    // remember keeps one host instance across recompositions, so a dialog shown by the effect
    // below is not lost when the state changes.
    val dialogHostState = remember { DialogHostState<StoicDialogState>() }
    // Renders whatever dialog the shared host state currently holds, as set by showDialog in the
    // effect below.
    StoicDialogHost(
        hostState = dialogHostState,
    )
    // The effect runs once per event; this view model holds no consume intent, so the event
    // stays in its state.
    EventEffect(
        event = state.accIntegrationEvent,
        onConsumed = {},
    ) { dialogState ->
        dialogHostState.showDialog(
            dialogState,
            ViewEventPresentation.Dialog.Info(
                title = dialogState.title,
                message = dialogState.message,
                buttonText = dialogState.primaryButtonText,
            ),
        )
    }
}

/**
 * Lays the grid out column by column: a LazyRow places the columns side by side, and each column
 * stacks rowCount cells. rowCount includes the header row. For example, rowCount 3 gives one
 * header and two data rows, and cellContent receives row indices 1 and 2.
 */
@Composable
private fun Table(
    modifier: Modifier = Modifier,
    columnCount: Int,
    rowCount: Int,
    cellWidth: (column: Int) -> Dp,
    headerCellContent: @Composable (column: Int) -> Unit,
    cellContent: @Composable (row: Int, column: Int) -> Unit,
    border: BorderStroke,
) {
    Surface(modifier) {
        LazyRow(
            modifier = Modifier,
        ) {
            // For example, columnCount 3 gives [0, 1, 2], and columnCount 0 gives an empty list,
            // so no columns are drawn.
            val columns = (0 until columnCount).toList()

            items(columns) { column ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A rowCount of zero or less runs no iterations, so the column is empty and
                    // has no header.
                    repeat(rowCount) { row ->
                        Surface(
                            modifier = Modifier
                                .width(cellWidth(column)),
                            contentColor = Color.Transparent,
                            border = border,
                        ) {
                            // The first row holds the column headers
                            if (row == 0) {
                                headerCellContent(column)
                            } else {
                                // The row index is passed unchanged, so data rows start at 1, not
                                // 0.
                                cellContent(row, column)
                            }
                        }
                    }
                }
            }
        }
    }
}
