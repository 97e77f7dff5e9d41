/*
 * Shows a horizontally scrolling row of strategy summary cards, optionally followed by an "add new
 * strategy" button. StrategiesCardsRow turns each map entry (account id to card state) into a
 * StrategyCard and passes that id back when the card is tapped. The single isLoading flag reaches
 * every part of the row: it shimmers the texts, marks the chart as having no data, ignores card
 * taps and hides the add button. The three private color helpers choose between light-theme and
 * dark-theme resources for the add button.
 */
package com.lanvovia.stoic.feature.portfolio.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Colors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.charts.PortfolioChart
import com.lanvovia.stoic.core.theme.buttonSecondaryEnabledColor
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.grey_05
import com.lanvovia.stoic.feature.portfolio.ui.R
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState
import com.lanvovia.stoic.core.ui.R as CoreR

/**
 * The map key is used only as the id handed to onOpenAccountScreen. Cards appear in the map's own
 * iteration order.
 */
@Composable
fun StrategiesCardsRow(
    strategiesCards: Map<String, MultistrategyViewState.StrategyCard>,
    isLoading: Boolean,
    showAddNewStrategy: Boolean,
    onAddNewStrategy: () -> Unit,
    onOpenAccountScreen: (String) -> Unit,
) {
    // The horizontal content padding is the 20 dp inset before the first item and after the last;
    // spacedBy puts 16 dp only between neighbouring items.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each entry becomes its own lazy item with no explicit key, so items are identified by
        // position. Reordering the map therefore rebinds slots rather than moving them.
        strategiesCards.forEach { (accountId, strategy) ->
            item {
                // The width is read from the current configuration inside the item, so it follows
                // rotation. For example, a 360 dp wide screen gives 360 / 1.9 ≈ 189.5 dp per card.
                val configuration = LocalConfiguration.current
                // Card width lets a part of the next card peek out on screen
                StrategyCard(
                    modifier = Modifier
                        .width(configuration.screenWidthDp.dp / 1.9f)
                        .fillMaxHeight(),
                    name = strategy.name,
                    balance = strategy.returnsState.balance,
                    hasProblem = strategy.hasProblem,
                    dataPoints = strategy.returnsState.returnsChartData,
                    chartColor = strategy.returnsState.chartColor(),
                    isLoading = isLoading,
                    isIntegrating = strategy.isIntegrating,
                    onClick = {
                        if (!isLoading) {
                            // Taps made while loading are dropped here. The Card itself stays
                            // clickable, so a tap still gets visual feedback but does nothing.
                            onOpenAccountScreen(accountId)
                        }
                    }
                )
            }
        }

        // The button is left out entirely while loading, not just disabled, so the row's length
        // can change when loading ends.
        if (showAddNewStrategy && !isLoading) {
            item {
                // Uses the same screen-width fraction as the cards, so the button lines up with
                // the card sizing.
                val configuration = LocalConfiguration.current
                // The width modifier here replaces the one passed in, and the second argument is
                // taken positionally as onClick.
                AddNewStrategyButton(
                    modifier = Modifier
                        .width(configuration.screenWidthDp.dp / 1.9f),
                    onAddNewStrategy
                )
            }
        }
    }
}

/**
 * The opt-in is for the Material Card overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StrategyCard(
    modifier: Modifier,
    name: String,
    balance: String,
    hasProblem: Boolean,
    dataPoints: List<MultistrategyViewState.ReturnsChartPoint>,
    chartColor: Color,
    isLoading: Boolean,
    isIntegrating: Boolean,
    onClick: () -> Unit,
) {
    // A 0.5 dp outline is drawn only in dark theme. In light theme the border is null and only the
    // 6 dp elevation sets the card apart.
    val cardBorder: BorderStroke? = if (!MaterialTheme.colors.isLight) {
        BorderStroke(0.5.dp, MaterialTheme.colors.buttonSecondaryEnabledColor())
    } else null
    Card(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.background,
        border = cardBorder,
        elevation = 6.dp,
        onClick = { onClick() }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = name,
                    modifier = Modifier.stoicContentPlaceholder(isLoading),
                    color = MaterialTheme.colors.textTitleColor(),
                    fontSize = 15.sp,
                    fontFamily = IBM_PLEX,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                // The weighted spacer takes the row's leftover width, pushing the warning icon to
                // the right edge. Without a problem flag, no spacer is added and the name simply
                // sits at the start.
                if (hasProblem) {
                    Spacer(Modifier.weight(1f))
                    Image(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.ic_account_problem),
                        contentDescription = null
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            // The chart line uses the color given by the caller; isLoading is passed through as
            // noData.
            PortfolioChart(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth(),
                dataValuePoints = dataPoints.map { entry -> Triple(entry.balance ?: "", entry.x, entry.y) }
                    .ifEmpty { listOf(Triple("", 0f, 0f), Triple("", 1f, 0f)) },
                showGrid = false,
                showSelection = false,
                noData = isLoading,
                lineColor = chartColor,
                padding = 0f,
            )
            Spacer(Modifier.height(8.dp))
            // While integrating, the balance is not shown at all and a fixed grey "Integrating"
            // label takes its place.
            if (isIntegrating) {
                // The weighted spacer takes whatever height is left in the column, placing the
                // label lower in the card. The balance branch has no such spacer, so the balance
                // sits right under the chart.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "Integrating",
                    color = MaterialTheme.colors.grey_05,
                    fontSize = 15.sp,
                    fontFamily = IBM_PLEX,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The balance text uses the same loading placeholder as the name, so both
                    // shimmer together.
                    Text(
                        text = balance,
                        modifier = Modifier.stoicContentPlaceholder(isLoading),
                        color = MaterialTheme.colors.textTitleColor(),
                        fontSize = 15.sp,
                        fontFamily = IBM_PLEX,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
private fun AddNewStrategyButton(modifier: Modifier, onClick: () -> Unit) {
    // clickable comes before padding, so the 12 dp above and below the content are part of the
    // touch area too.
    Column(
        modifier = modifier
            .clickable(onClick = { onClick() })
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 52 dp circle is drawn behind the plus icon; its fill comes from
        // addNewStrategyIconBackground.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(52.dp)
                .background(
                    color = addNewStrategyIconBackground(MaterialTheme.colors),
                    shape = CircleShape
                )
        ) {
            // The icon is tinted with the theme-dependent blue, and its minimum width is 32 dp
            // inside the 52 dp circle.
            Image(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                colorFilter = ColorFilter.tint(addNewStrategyIcon(MaterialTheme.colors)),
                modifier = Modifier.defaultMinSize(minWidth = 32.dp)
            )
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = "Add new strategy",
            color = addNewStrategyText(MaterialTheme.colors),
            fontSize = 15.sp,
            fontFamily = IBM_PLEX,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Each helper is composable because colorResource resolves the color inside composition. Light
 * theme gets blue 600; any non-light theme gets blue 400.
 */
@Composable
private fun addNewStrategyIcon(colors: Colors): Color {
    return colorResource(
        id = if (colors.isLight) CoreR.color.primary_blue_600 else CoreR.color.primary_blue_400
    )
}

/**
 * The label uses the darker blue 700 in light theme and the same blue 400 as the icon in dark
 * theme.
 */
@Composable
private fun addNewStrategyText(colors: Colors): Color {
    return colorResource(
        id = if (colors.isLight) CoreR.color.primary_blue_700 else CoreR.color.primary_blue_400
    )
}

/**
 * The circle background is blue 100 in light theme and blue 200 in dark theme.
 */
@Composable
private fun addNewStrategyIconBackground(colors: Colors): Color {
    return colorResource(
        id = if (colors.isLight) CoreR.color.primary_blue_100 else CoreR.color.primary_blue_200
    )
}
