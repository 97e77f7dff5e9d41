/*
 * Lays out the plan selector as a swipeable pager of plans with a dot indicator, above a footer of
 * payment buttons. The pager state is created once, and its current page drives which indicator
 * dot is selected. The footer is drawn only while a plan id is selected. Its button handlers are
 * built from the view model and remembered per view model instance, so they are not rebuilt on
 * each recomposition.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.uikit.blue_03
import com.lanvovia.stoic.core.uikit.grey_05
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.TextButton
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PlanSelectorMainContentColumn(
    plans: PlansState,
    planSelectorViewModel: PlanSelectorViewModel,
    selectedPlanId: Int?
) {
    // Start on the second page unless there is only a single plan
    val pagerState = remember {
        // Only a list of exactly one plan opens on index 0; any other size opens on index 1. The
        // remember has no keys, so a later change in list size does not move the start page.
        var pageIndex = 0
        if (plans.plans2.size != 1) {
            pageIndex = 1
        }
        PagerState(pageIndex)
    }
    // Keyed on currentPage, so this value is reset to the new page whenever the pager's current
    // page changes; the indicator reads it as its selected dot.
    var redrawPager: Int by remember(pagerState.currentPage) { mutableStateOf(pagerState.currentPage) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // weight(1f) gives this column all the height the footer column leaves free, which keeps
        // the buttons at the bottom.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The page count is remembered per list and recomputed only when plans.plans2 changes
            // by equality.
            val size1 = remember(plans.plans2) { plans.plans2.size }

            HorizontalPager(
                count = size1,
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 16.dp),
                itemSpacing = 8.dp,
                verticalAlignment = Alignment.CenterVertically,
                reverseLayout = false,
            ) { page ->
                PlanPagerPageContent(plans, planSelectorViewModel)(this, page)
            }

            PageIndicator(
                count = size1,
                modifier = Modifier.wrapContentWidth(),
                selectedIndex = redrawPager,
                activeColor = MaterialTheme.colors.blue_03,
                inactiveColor = if (MaterialTheme.colors.isLight) {
                    MaterialTheme.colors.grey_08
                } else {
                    MaterialTheme.colors.grey_05
                },
                selectedWidth = 8.dp,
                dotSize = 8.dp,
                spacing = 24.dp,
                durationMillis = 500
            )
        }
        Column(
            Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The id itself is not read inside this block; it only decides whether the footer
            // appears.
            selectedPlanId?.let {
                // The price comes from the view model's selected term, not from selectedPlanId.
                val price = planSelectorViewModel.selectedTerm?.price
                // Both branches show the same label. Only the click handler differs: the max tier
                // goes to the fee-calculation action, and every other term goes to the direct pay
                // action.
                if (planSelectorViewModel.isMaxTier(planSelectorViewModel.selectedTerm)) {
                    PrimaryButton(
                        Modifier.fillMaxWidth(),
                        "Pay $price",
                        onClick = remember(planSelectorViewModel) { HandleCalculateFeesAction(planSelectorViewModel) },
                    )
                } else {
                    PrimaryButton(
                        Modifier.fillMaxWidth(),
                        "Pay $price",
                        onClick = remember(planSelectorViewModel) { HandlePayAction(planSelectorViewModel) },
                    )
                }

                // The pay-later button appears under either pay button and has its own remembered
                // handler.
                TextButton(
                    Modifier.fillMaxWidth(),
                    text = "I’ll do it later",
                    onClick = remember(planSelectorViewModel) { HandlePayLaterAction(planSelectorViewModel) }

                )
            }
        }
    }
}
