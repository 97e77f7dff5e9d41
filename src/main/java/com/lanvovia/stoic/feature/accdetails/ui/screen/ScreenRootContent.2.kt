package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState
import com.lanvovia.stoic.feature.informers.domain.InformerType
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Invoked with the padding of the enclosing layout, which is applied to the swipe-refresh
 * container and not to the banner.
 */
class ScreenRootContent(val state: AccountDetailsViewState) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // rememberSwipeRefreshState uses its argument only on first composition, so the flag is
        // reassigned below to follow later state changes.
        val swipeRefreshState = rememberSwipeRefreshState(state.isScreenRefreshing())
        swipeRefreshState.isRefreshing = state.isScreenRefreshing()
        val refreshData = AccountDetailsScreen.intents.refreshData
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = refreshData::invoke,
            modifier = Modifier.padding(padding)
        ) {
            ScreenRootSwipeContent(state)
        }

        // The integrating banner is drawn over the content only while the account is integrating.
        state.tradingBannerState
            ?.takeIf { it.type == InformerType.Integrating }
            ?.let {
                IntegratingBanner(it)
            }
    }
}
