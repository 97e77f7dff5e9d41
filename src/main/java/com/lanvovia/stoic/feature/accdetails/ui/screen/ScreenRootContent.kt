/*
 * Supplies the account details screen's two slot contents from one view state. The no-argument
 * invoke draws the toolbar and the padding invoke draws the body. The toolbar appears only when a
 * title exists, and its back button and plan label are each optional. The body wraps the account
 * content in swipe-to-refresh and can draw an integrating banner over it.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.toolbar.ToolbarCustomAction
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState
import com.lanvovia.stoic.feature.informers.domain.InformerType

internal class ScreenRootContent(val state: AccountDetailsViewState) : @Composable () -> Unit, @Composable (PaddingValues) -> Unit {

    @Composable
    override
    fun invoke() {
        // A null title skips the whole toolbar, so the back button and plan label are hidden with
        // it.
        if (state.toolbarTitle != null) {
            val toolbarTitle = state.toolbarTitle
            ToolbarCustomAction(
                onBackClick = when {
                    // Without a back button the callback is null; remember with no keys keeps the
                    // same lambda while this call site stays in composition.
                    state.showBackButton -> remember { { AccountDetailsScreen.intents.goBack() } }
                    else -> null
                },
                actionIconContent = {
                    if (state.currentPlanName != null) {
                        PlanNameLabel(state.currentPlanName)
                    }
                },
                content = {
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

    @Composable
    override fun invoke(padding: PaddingValues) {
        val swipeRefreshState = rememberSwipeRefreshState(state.isScreenRefreshing)
        // rememberSwipeRefreshState only uses its argument the first time, so the flag is copied
        // on every recomposition to keep the spinner in step with the state.
        swipeRefreshState.isRefreshing = state.isScreenRefreshing
        val refreshData = AccountDetailsScreen.intents.refreshData
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { refreshData() },
            modifier = Modifier.padding(padding)
        ) {
            // AccountDetailsContent is built from the state and then invoked as a composable.
            AccountDetailsContent(state)()
        }

        // The integrating banner is drawn over the content only while the account is integrating.
        state.tradingBannerState
            ?.takeIf { it.type == InformerType.Integrating }
            ?.let {
                IntegratingBanner(it)
            }
    }
}
