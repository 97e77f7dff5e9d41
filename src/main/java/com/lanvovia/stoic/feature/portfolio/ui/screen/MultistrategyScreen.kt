/*
 * Draws the multi-strategy portfolio screen from a MultistrategyViewState: pull-to-refresh, chart
 * period tabs, a returns summary and chart, the strategy cards, an optional trading banner and
 * info dialogs. State arrives only as the ScreenRoot parameter, and every user action leaves as a
 * named intent in ViewIntents, which the MultiaccountViewModel built in createViewModel handles.
 * Dialogs come from a one-shot event held in state. EventEffect shows each one through a
 * remembered DialogHostState and reports it back through consumeAccIntegrationDialog, so the same
 * dialog is not shown again.
 */
package com.lanvovia.stoic.feature.portfolio.ui.screen

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.banners.InformerState
import com.lanvovia.stoic.core.banners.TradingStrategyBanner
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.charts.PortfolioChart
import com.lanvovia.stoic.core.charts.PortfolioChartIntervalTabbar
import com.lanvovia.stoic.core.charts.PortfolioReturnsSection
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.uikit.NEUE_MACHINA
import com.lanvovia.stoic.feature.informers.domain.InformersModel
import com.lanvovia.stoic.feature.informers.domain.InformersRepository
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountStatusHolder
import com.lanvovia.stoic.feature.portfolio.ui.view.StrategiesCardsRow
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultiaccountViewModel
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import de.palm.composestateevents.EventEffect
import org.koin.core.scope.Scope

/**
 * Theme-aware colour for the strategy count appended to the section title. Both the light and dark
 * branches read R.color.neutral_gray_400.
 */
internal val Colors.strategiesCountText: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.neutral_gray_400)
    } else {
        colorResource(R.color.neutral_gray_400)
    }

object MultistrategyScreen : BaseScreen<
    MultistrategyViewState,
    MultistrategyScreen.ViewIntents,
    MultistrategyScreen.ViewEvents,
    MultiaccountViewModel
    >() {

    // Takes each dependency from the Koin scope in the order the MultiaccountViewModel constructor
    // expects. The navigation arguments are not read.
    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ) : MultiaccountViewModel = MultiaccountViewModel(
        navController,
        scope.get<MultiaccountModel>(),
        scope.get<StrategiesModel>(),
        scope.get<UserAccountStatusHolder>(),
        scope.get<InformersRepository>(),
        scope.get<InformersModel>()
    )

    // One ViewIntents instance belongs to the screen object, and the remember calls below key
    // their lambdas on its factories.
    override val intents: ViewIntents = ViewIntents()

    @Composable
    override fun ScreenRoot(state: MultistrategyViewState) {
        // rememberSwipeRefreshState uses its argument only when it first creates the state. The
        // next line copies every later isScreenRefreshing value into the remembered state; without
        // it the spinner would keep its first value.
        val refreshState = rememberSwipeRefreshState(state.isScreenRefreshing)
        refreshState.isRefreshing = state.isScreenRefreshing

        SwipeRefresh(
            state = refreshState,
            onRefresh = remember(intents.refreshData) {
                { intents.refreshData() }
            }
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The tab bar and its divider appear only when there is at least one period tab.
                // returnsPeriodIndex picks the highlighted tab, and a click sends the tapped index
                // through chartIntervalTabClicked.
                if (state.chartPeriodTabs.isNotEmpty()) {
                    PortfolioChartIntervalTabbar(
                        state.chartPeriodTabs,
                        state.returnsPeriodIndex,
                        remember(intents.chartIntervalTabClicked) {
                            {
                                intents.chartIntervalTabClicked(it)
                            }
                        }
                    )

                    Divider(
                        color = Color(0x144E495A),
                        thickness = 1.dp
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // isLoading is true only while returns equals the Placeholder object. Any real
                // returns value shows the balance and the period subtitle.
                PortfolioReturnsSection(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    balance = state.returns.balance,
                    subtitle = state.returns.period,
                    isLoading = state.returns == MultistrategyViewState.Returns.Placeholder
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Each returns point becomes Triple(balance, or "" when null, x, y). An empty list
                // becomes the two points (0, 0) and (1, 0). noData is set only for Placeholder
                // returns, so real returns with no points still draw that segment in lineColor.
                PortfolioChart(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    // the plot needs points: without returns a flat line is drawn in the no-data colour
                    dataValuePoints = state.returns.returnsChartData.map { Triple(it.balance ?: "", it.x, it.y) }
                        .ifEmpty { listOf(Triple("", 0f, 0f), Triple("", 1f, 0f)) },
                    showSelection = true,
                    noData = state.returns == MultistrategyViewState.Returns.Placeholder,
                    padding = 16f,
                    lineColor = state.returns.chartColor(),
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The title is the upper-cased label. Once the cards are no longer Placeholder it
                // gains a space and the count in strategiesCountText colour, so three cards read
                // "YOUR STRATEGIES (3)". While loading, no count is shown.
                Text(
                    text = buildAnnotatedString {
                        append("Your strategies".uppercase())
                        if (state.strategyCards !is MultistrategyViewState.StrategyCards.Placeholder) {
                            append(" ")
                            withStyle(SpanStyle(MaterialTheme.colors.strategiesCountText)) {
                                append("(${state.strategyCards.cards.size})")
                            }
                        }
                    },
                    modifier = Modifier.padding(horizontal = 20.dp),
                    fontSize = 20.sp,
                    fontFamily = NEUE_MACHINA,
                    color = MaterialTheme.colors.textTitleColor()
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The row shows loading cards while strategyCards is Placeholder. An account tap
                // passes the row's String argument straight to openAccountScreen.
                StrategiesCardsRow(
                    strategiesCards = state.strategyCards.cards,
                    isLoading = state.strategyCards is MultistrategyViewState.StrategyCards.Placeholder,
                    showAddNewStrategy = state.showAddNewStrategy,
                    onAddNewStrategy = remember(intents.addNewStrategy) {
                        { intents.addNewStrategy() }
                    },
                    onOpenAccountScreen = { intents.openAccountScreen(it) }
                )

                // The spacer and the banner appear only when the state holds a banner. With none,
                // the column goes straight to the bottom spacer.
                if (state.tradingBannerState != null) {
                    Spacer(modifier = Modifier.height(20.dp))

                    TradingStrategyBanner(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        title = state.tradingBannerState.title,
                        message = state.tradingBannerState.message,
                        icon = state.tradingBannerState.drawableRes,
                        variant = state.tradingBannerState.variant,
                        onClick = remember(state) {
                            {
                                intents.informerClicked(state.tradingBannerState)
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))
            }
        }

        // Remembered so that a dialog already handed to the host survives recomposition.
        // StoicDialogHost draws whatever the host currently holds.
        val dialogHostState = remember { DialogHostState<StoicDialogState>() }
        StoicDialogHost(dialogHostState)

        // EventEffect acts only when the event is triggered. It calls onConsumed so the ViewModel
        // can reset the event, then turns the payload's title, message and primary button text
        // into an Info dialog.
        EventEffect(
            event = state.accIntegrationEvent,
            onConsumed = remember(intents.consumeAccIntegrationDialog) {
                {
                    intents.consumeAccIntegrationDialog()
                }
            },
        ) { dialog ->
            dialogHostState.showDialog(
                dialog,
                ViewEventPresentation.Dialog.Info(
                    title = dialog.title,
                    message = dialog.message,
                    buttonText = dialog.primaryButtonText,
                )
            )
        }
    }

    // The screen uses this empty object as its event type, so no view events are defined.
    object ViewEvents

    // Each property registers an intent under a name equal to the property name. The payload types
    // are an InformerState for banner taps, a String for account screens, an Int tab index for
    // chart periods, and Unit for the others.
    class ViewIntents : BaseViewIntents() {
        val informerClicked : MutableUiIntentFactory<InformerState> = intent("informerClicked")
        val openAccountScreen : MutableUiIntentFactory<String> = intent("openAccountScreen")
        val addNewStrategy : MutableUiIntentFactory<Unit> = intent("addNewStrategy")
        val chartIntervalTabClicked : MutableUiIntentFactory<Int> = intent("chartIntervalTabClicked")
        val refreshData : MutableUiIntentFactory<Unit> = intent("refreshData")
        val consumeAccIntegrationDialog : MutableUiIntentFactory<Unit> = intent("consumeAccIntegrationDialog")
    }

}
