/*
 * A suspend callback that jumps the pager to a fixed page index, without animation, when launched;
 * the coroutine scope argument is not used.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class PortfolioPageScroll(
    private val pagerState: PagerState,
    private val currentPageIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(currentPageIndex)
    }

}
