package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.toolbar.ToolbarCustomAction
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState

internal class ScreenRootContent(private val state: AccountDetailsViewState) : @Composable () -> Unit {

    @Composable
    override
    fun invoke() {
        // The toolbar is drawn only when a title exists; with a null title nothing is rendered.
        if (state.toolbarTitle != null) {
            // Held in a local val so the lambda below gets a non-null String.
            val toolbarTitle = state.toolbarTitle
            ToolbarCustomAction(
                onBackClicked = when {
                    // Without keys, remember keeps one lambda for the whole composition; null is
                    // passed when no back button is shown.
                    state.showBackButton -> remember { { AccountDetailsScreen.intents.goBack() } }
                    else -> null
                },
                content = {
                    if (state.currentPlanName != null) {
                        PlanNameLabel(state.currentPlanName)
                    }
                },
                centerContent = {
                    Text(
                        text = toolbarTitle,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = IBM_PLEX,
                        color = if (MaterialTheme.colors.isLight) colorResource(R.color.neutral_gray_1000) else Color.White
                    )
                }
            )
        }
    }

}
