/*
 * Immutable state for the account details UI, whose defaults show placeholder content until real
 * values are copied in. Returns and Portfolio are sealed so views read the same abstract fields
 * whether they hold loaded data or a fixed placeholder. The integration dialog travels as a
 * one-shot state event that starts consumed.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import androidx.annotation.DrawableRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.banners.InformerState
import com.lanvovia.stoic.core.banners.PortfolioBannerState
import com.lanvovia.stoic.core.charts.donut.DonutSection
import com.lanvovia.stoic.core.charts.chartNoDataColor
import com.lanvovia.stoic.feature.accdetails.ui.view.TradingStrategyButtonVariant
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class AccountDetailsViewState(
    val showBackButton: Boolean = false,
    val toolbarTitle: String? = null,
    val showChartIntervalAtTop: Boolean = false,
    val chartPeriodTabs: List<String> = AccountDetailsViewModel.CHART_PERIODS_SORTED.map { it.second },
    val returns: Returns = Returns.Placeholder,
    val returnsPeriodIndex: Int = 0,
    val isScreenRefreshing: Boolean = false,
    val currentPortfolioPageIndex: Int = 0,
    val actionButtons: List<ActionButtonState> = listOf(),
    val portfolioSections: List<Portfolio> = listOf(Portfolio.Placeholder),
    val portfolioBanner: PortfolioBannerState? = null,
    val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed(),
    val currentPlanName: String? = null,

    internal val loadDataErrorBannerState: InformerState? = null,
    internal val informerState: InformerState? = null,
) {

    // The informer takes priority and the load-error banner shows only when it is null; both null
    // gives no banner. As a property initializer it is computed per instance, so each copy()
    // result recomputes it.
    val tradingBannerState: InformerState? = informerState ?: loadDataErrorBannerState

    sealed class Returns {
        abstract val period: String
        abstract val balance: String
        /**
         * A composable lambda lets the colour be resolved from the theme at composition time
         * rather than when the state is built.
         */
        abstract val chartColor: @Composable () -> Color
        abstract val returnsChartData: List<ReturnsChartPoint>

        data class Data(
            override val period: String,
            override val balance: String,
            override val chartColor: @Composable () -> Color,
            override val returnsChartData: List<ReturnsChartPoint>,
        ) : Returns()

        data object Placeholder : Returns() {
            // Placeholder text uses the placeholder label size values in place of real period and
            // balance strings.
            override val period = PlaceholderLabelTextSize.Medium.value
            override val balance = PlaceholderLabelTextSize.Big.value
            override val chartColor: @Composable () -> Color = {
                MaterialTheme.colors.chartNoDataColor
            }
            override val returnsChartData = listOf<ReturnsChartPoint>()
        }
    }

    data class ReturnsChartPoint(
        val balance: String?,
        val x: Float,
        val y: Float,
    )

    sealed class Portfolio {
        abstract val title: String
        abstract val donut: List<DonutSection>
        abstract val assets: List<AssetItem>

        data class Data(
            override val title: String,
            override val donut: List<DonutSection>,
            override val assets: List<AssetItem>,
        ) : Portfolio()

        data object Placeholder : Portfolio() {
            override val title = PlaceholderLabelTextSize.Big.value
            // A single slice with amount 1f fills the whole ring in white.
            override val donut = listOf(
                DonutSection(
                    amount = 1f,
                    color = Color.White,
                    id = null
                )
            )
            // The range 0..5 is inclusive, giving six identical placeholder rows.
            override val assets = (0..5).map { AccountDetailsViewModel.ASSET_PLACEHOLDER }
        }
    }

    data class AssetItem(
        val iconUrl: String,
        val color: Color,
        val name: String,
        val percent: String,
        val amount: String,
        val amountChange: String,
        val isChangePositive: Boolean,
    )

    data class ActionButtonState(
        val type: ActionButtonType,
        val text: String,
        val iconRes: Int,
        val variant: TradingStrategyButtonVariant
    )

    data class DialogEvent(
        @DrawableRes
        val iconRes: Int,
        val title: String,
        val message: String,
        val onAction: () -> Unit,
        private val timestamp: Long = System.currentTimeMillis()
    )
}
