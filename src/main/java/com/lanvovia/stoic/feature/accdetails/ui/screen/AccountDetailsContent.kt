/*
 * Draws the account details screen as one vertically scrolling column, built from the
 * AccountDetailsViewState the class is given at construction. It only reads that state and sends
 * every tap to AccountDetailsScreen.intents, never changing the state itself. From top to bottom
 * it shows an optional trading banner, the interval tab bar above or below the chart, the returns
 * summary, the chart, an optional portfolio banner, action buttons and the portfolio pager. Each
 * optional block brings its own leading spacer, so nothing leaves a gap when hidden.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.banners.PortfolioBanner
import com.lanvovia.stoic.core.banners.TradingStrategyBanner
import com.lanvovia.stoic.core.charts.PortfolioChart
import com.lanvovia.stoic.core.charts.PortfolioChartIntervalTabbar
import com.lanvovia.stoic.core.charts.PortfolioReturnsSection
import com.lanvovia.stoic.feature.accdetails.ui.view.TradingStrategyButton
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState
import com.lanvovia.stoic.feature.informers.domain.InformerType

/**
 * The state is fixed when the object is built, and invoke() takes no other input, so a call draws
 * exactly that snapshot.
 */
internal class AccountDetailsContent(
    private val state: AccountDetailsViewState
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // The banner is skipped when there is no banner state and also when its type is
            // Integrating. Its spacers sit inside the let, so they vanish along with it.
            state.tradingBannerState?.takeIf { it.type != InformerType.Integrating }?.let {
                Spacer(modifier = Modifier.height(15.dp))
                // The click hands the whole banner state to informerClicked, not only its type.
                TradingStrategyBanner(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    title = it.title,
                    message = it.message,
                    icon = it.drawableRes,
                    variant = it.variant,
                    onClick = { AccountDetailsScreen.intents.informerClicked.invoke(it) }
                )
                Spacer(modifier = Modifier.height(10.dp))
            }

            when {
                // The tab bar is drawn either here or below the chart, never in both places,
                // because the two when blocks test opposite values of showChartIntervalAtTop.
                state.showChartIntervalAtTop -> {
                    PortfolioChartIntervalTabbar(
                        tabTitles = state.chartPeriodTabs,
                        selectedIndex = state.returnsPeriodIndex,
                        onTabSelected = AccountDetailsScreen.intents.chartIntervalTabClicked::invoke
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Balance, period, chart points and line colour all come from this one value, while
            // the loading look depends only on whether it is a Placeholder.
            val returns = state.returns

            PortfolioReturnsSection(
                modifier = Modifier.padding(horizontal = 20.dp),
                balance = returns.balance,
                subtitle = returns.period,
                isLoading = state.returns is AccountDetailsViewState.Returns.Placeholder
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The chart height is 30% of the screen height in dp, so an 800dp screen gives 240dp.
            // Each point becomes a Triple of label, x and y, and a null balance becomes an empty
            // label.
            PortfolioChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 200.dp)
                    .height((LocalConfiguration.current.screenHeightDp * 0.3).toFloat().dp),
                // the plot needs points: without returns a flat line is drawn in the no-data colour
                dataValuePoints = returns.returnsChartData.map { Triple(it.balance ?: "", it.x, it.y) }
                    .ifEmpty { listOf(Triple("", 0f, 0f), Triple("", 1f, 0f)) },
                noData = state.returns is AccountDetailsViewState.Returns.Placeholder,
                padding = 16f,
                lineColor = returns.chartColor()
            )

            Spacer(modifier = Modifier.height(10.dp))

            when {
                !state.showChartIntervalAtTop -> PortfolioChartIntervalTabbar(
                    tabTitles = state.chartPeriodTabs,
                    selectedIndex = state.returnsPeriodIndex,
                    onTabSelected = AccountDetailsScreen.intents.chartIntervalTabClicked::invoke
                )
            }

            // The click passes the portfolio banner object itself to bannerClicked.
            state.portfolioBanner?.let {
                Spacer(modifier = Modifier.height(30.dp))
                PortfolioBanner(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    title = it.title,
                    message = it.message,
                    variant = it.variant,
                    onClick = { AccountDetailsScreen.intents.bannerClicked.invoke(it) }
                )
            }

            // The button group and its spacer appear only when there is at least one button. Each
            // button reports its type, not its text, to actionButtonClicked.
            if (state.actionButtons.isNotEmpty()) {
                Spacer(modifier = Modifier.height(30.dp))

                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {

                    for (button in state.actionButtons) {
                        TradingStrategyButton(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            text = button.text,
                            iconPainter = painterResource(button.iconRes),
                            variant = button.variant,
                            onClick = { AccountDetailsScreen.intents.actionButtonClicked.invoke(button.type) }
                        )
                    }
                }
            }

            if (state.portfolioSections.isNotEmpty()) {
                Spacer(modifier = Modifier.height(30.dp))

                // The pager shows placeholders only when every section is a Placeholder, so a mix
                // of loaded and placeholder sections is drawn as loaded. The list is known to be
                // non-empty here, so all() cannot be true just because the list is empty.
                val isPortfolioLoading = state.portfolioSections.all { it is AccountDetailsViewState.Portfolio.Placeholder }

                AccountDetailsScreen.PortfolioPager(
                    showPlaceholder = isPortfolioLoading,
                    portfolios = state.portfolioSections,
                    selectedIndex = state.currentPortfolioPageIndex
                )
            }

            // A fixed gap at the end of the scrolling column.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

}
