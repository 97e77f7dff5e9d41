/*
 * Holds the immutable UI state for a multi-strategy portfolio screen: period tabs, aggregate
 * returns, per-strategy cards, refresh and add-strategy flags, a one-shot integration dialog event
 * and two banner states. Returns and StrategyCards are sealed, so the UI renders either real Data
 * or a Placeholder built from PlaceholderLabelTextSize values with an empty chart. Each
 * StrategyCard carries its own Returns, so cards follow the same data-or-placeholder split.
 */
package com.lanvovia.stoic.feature.portfolio.ui.viewmodel

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.banners.InformerState
import com.lanvovia.stoic.core.charts.chartNoDataColor
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Tab labels default to the second element of each pair in CHART_PERIODS_SORTED, kept in that
 * order. accIntegrationEvent starts as consumed(), so no dialog is pending until a new event is
 * set.
 */
data class MultistrategyViewState(
    val chartPeriodTabs: List<String> = MultiaccountViewModel.CHART_PERIODS_SORTED.map { it.second },
    val returns: Returns = Returns.Placeholder,
    val returnsPeriodIndex: Int = 0,
    val strategyCards: StrategyCards = StrategyCards.Placeholder,
    val isScreenRefreshing: Boolean = false,
    val showAddNewStrategy: Boolean = false,
    val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed(),
    internal val informerState: InformerState? = null,
    internal val loadDataErrorBannerState: InformerState? = null
) {
    // the informer banner takes precedence over the load error banner
    val tradingBannerState = informerState ?: loadDataErrorBannerState


    sealed class StrategyCards {
        data class Data(override val cards: Map<String, StrategyCard>) : StrategyCards()

        /**
         * The fixed keys "1" and "2" give exactly two skeleton cards while real cards load.
         */
        data object Placeholder : StrategyCards() {
            override val cards: Map<String, StrategyCard> = mapOf(
                    "1" to StrategyCard(
                        name = PlaceholderLabelTextSize.Big.value,
                        returnsState = Returns.Placeholder,
                        hasProblem = false,
                        isIntegrating = false,
                    ),
                    "2" to StrategyCard(
                        name = PlaceholderLabelTextSize.Big.value,
                        returnsState = Returns.Placeholder,
                        hasProblem = false,
                        isIntegrating = false,
                    ))
        }

        abstract val cards: Map<String, StrategyCard>
    }


    data class ReturnsChartPoint(
        val balance: String?,
        val x: Float,
        val y: Float,
    )

    sealed class Returns {

        /**
         * chartColor is a composable lambda, so the color is read from the current theme at draw
         * time, not when the state is built.
         */
        data class Data(
            override val period: String,
            override val balance: String,
            override val chartColor: @Composable () -> Color,
            override val returnsChartData: List<ReturnsChartPoint>,
        ) : Returns()

        object Placeholder : Returns() {
            override val period: String = PlaceholderLabelTextSize.Medium.value
            override val balance: String = PlaceholderLabelTextSize.Big.value
            /**
             * With no data, the chart uses the theme's no-data color and has zero points.
             */
            override val chartColor: @Composable () -> Color = { MaterialTheme.colors.chartNoDataColor }
            override val returnsChartData: List<ReturnsChartPoint> = listOf()
        }

        abstract val period: String
        abstract val balance: String
        abstract val chartColor: @Composable () -> Color
        abstract val returnsChartData: List<ReturnsChartPoint>
    }


    data class StrategyCard(
        val name: String,
        val returnsState: Returns,
        val hasProblem: Boolean,
        val isIntegrating: Boolean,
    )

}
