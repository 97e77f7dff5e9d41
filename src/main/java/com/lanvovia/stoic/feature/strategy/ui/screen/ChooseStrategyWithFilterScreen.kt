/*
 * Shows a scrollable list of strategy cards under a grid of filter chips for exchanges and risk
 * levels. The view model owns both the chosen filter and the filtered list: FiltersView reads the
 * current selection and reports taps through a callback, and the cards come from a collected flow
 * that recomposes the list when it emits. Each card is a remote SVG image with Connect/Continue
 * and info buttons on top of it. Both buttons hand the strategy id back to the view model.
 * Strategies marked for the user also get a pill badge that sits over the card's top edge.
 */
package com.lanvovia.stoic.feature.strategy.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.lanvovia.stoic.core.uikit.StoicCard
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.blue_01
import com.lanvovia.stoic.core.uikit.blue_02
import com.lanvovia.stoic.core.uikit.blue_04
import com.lanvovia.stoic.core.uikit.blue_05
import com.lanvovia.stoic.core.uikit.blue_07
import com.lanvovia.stoic.core.uikit.button.MainButton
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.green_02
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_08
import com.lanvovia.stoic.core.uikit.rose_02
import com.lanvovia.stoic.core.uikit.yellow_02
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.strategy.ui.R
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.ChooseStrategyViewModel
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.StrategyCardState

/**
 * Declared on ColumnScope so it can call weight(1f) and take the parent column's leftover height.
 * That bounded height lets verticalScroll work instead of measuring to infinity.
 */
@Composable
fun ColumnScope.ChooseStrategyWithFilter(
    viewModel: ChooseStrategyViewModel,
) {
    // Modifier order matters here: the horizontal padding sits outside the scroll area, so the
    // side gutters stay fixed while the content scrolls. The chips and each card are spaced 20dp
    // apart.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding()
            .verticalScroll(rememberScrollState())
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Only the current value and a callback are passed down; the selection itself lives in the
        // view model, so a tap shows up only after the view model updates selectedFilter.
        FiltersView(viewModel.selectedFilter, viewModel::handleSelectFilter)

        // collectAsState subscribes to the flow and triggers recomposition on every new list; an
        // empty list leaves only the filter chips on screen.
        val strategies = viewModel.filteredStrategies.collectAsState().value
        // One Box per strategy, in the order the view model supplies them.
        strategies.forEach {
            // Box stacks its children, so the "For you" badge drawn later overlaps the card column
            // instead of pushing it down.
            Box(contentAlignment = Alignment.TopStart) {
                Column {
                    // The badge is 28dp tall and starts at the Box top. A 14dp spacer moves the
                    // card down so the badge's vertical centre lands on the card's top edge. Other
                    // cards get only 2dp, so they carry no empty band for a badge.
                    if (it.isForYou) {
                        Spacer(modifier = Modifier.height(14.dp))
                    } else {
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                    // relyOnlyOnImage is true, so the card hides its name, tags and exchange icons
                    // and shows just the image and the two buttons. Both lambdas capture this
                    // strategy's id.
                    StrategyCardHardcodedImage(
                        state = it,
                        relyOnlyOnImage = true,
                        onConnect = {
                            viewModel.continueStrategyConnection(it.id)
                        },
                        onInfo = {
                            viewModel.showStrategyDetails(it.id)
                        },
                    )
                    // Keeps 2dp below each card, matching the 2dp above non-badged ones.
                    Spacer(modifier = Modifier.height(2.dp))
                }
                // Drawn after the Column so it paints on top of the card; its text colour switches
                // between grey_01 and grey_08 with the light/dark theme.
                if (it.isForYou) {
                    Text(
                        modifier = Modifier
                            .padding(start = 24.dp)
                            .height(28.dp)
                            .background(MaterialTheme.colors.yellow_02, RoundedCornerShape(28.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        text = "For you",
                        color = if (MaterialTheme.colors.isLight) MaterialTheme.colors.grey_01 else MaterialTheme.colors.grey_08,
                        style = Typography.bodyXSSemiBold,
                    )
                }
            }
        }
    }
}

/**
 * A pill-shaped chip with an icon and a label. The tint is optional, so one neutral drawable can
 * be recoloured per chip.
 */
@Composable
private fun FilterItem(
    modifier: Modifier = Modifier,
    label: String,
    painter: Painter,
    iconSize: Dp,
    selected: Boolean,
    onClick: () -> Unit,
    tint: Color? = null,
) {
    // Background depends on both selection and theme. In light theme a selected chip uses a fixed
    // light blue; in dark theme it uses blue_04. Unselected chips use bg (light) or grey_08
    // (dark).
    val bg = if (selected) {
        if (MaterialTheme.colors.isLight) Color(0xFFE5EDFF) else MaterialTheme.colors.blue_04
    } else {
        if (MaterialTheme.colors.isLight) MaterialTheme.colors.bg else MaterialTheme.colors.grey_08
    }
    // Remembered so the same interaction source, and any ripple in progress, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Height and corner radius are both 32dp; the corners are capped at half the height (16dp), so
    // the chip has fully round ends. Background, border and clip use the same shape, and clip
    // comes before clickable so the bounded ripple stays inside the pill.
    Row(
        modifier = modifier
            .height(32.dp)
            .background(bg, RoundedCornerShape(32.dp))
            .border(
                BorderStroke(width = 1.dp, color = MaterialTheme.colors.blue_05),
                shape = RoundedCornerShape(32.dp)
            )
            .clip(RoundedCornerShape(32.dp))
            .clickable(
                indication = ripple(bounded = true),
                interactionSource = interactionSource,
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no tint, colorFilter is null and the drawable keeps its own colours (the exchange
        // logos). The risk chips pass a tint to colour a plain circle.
        Image(
            modifier = Modifier
                .size(iconSize),
            painter = painter,
            contentDescription = "Filter icon",
            contentScale = ContentScale.FillHeight,
            colorFilter = tint?.let { ColorFilter.tint(tint) }
        )
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = label,
            color = MaterialTheme.colors.blue_01,
            style = Typography.caption
        )
    }
}

/**
 * FlowRow with at most 3 items per row puts the nine chips in three rows. weight(1f) splits each
 * row's width equally among its items. Items from the fourth on carry 8dp top padding because the
 * Top vertical arrangement adds no gap between rows.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FiltersView(
    filters: Filters?,
    onFilterSelected: (Filters) -> Unit,
) {
    // Selection is an equality check against the nullable filter, so a null filter shows every
    // chip unselected.
    FlowRow(
        maxItemsInEachRow = 3,
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Exchange chips take their label from getExchangeName on the matching Exchange value and
        // use 16dp logos.
        FilterItem(
            modifier = Modifier.weight(1f),
            label = Exchange.Binance.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_binance_small),
            iconSize = 16.dp,
            selected = filters == Filters.BINANCE,
            onClick = { onFilterSelected(Filters.BINANCE) },
        )
        FilterItem(
            modifier = Modifier.weight(1f),
            label = Exchange.Coinbase.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_coinbase_small),
            iconSize = 16.dp,
            selected = filters == Filters.COINBASE,
            onClick = { onFilterSelected(Filters.COINBASE) },
        )
        FilterItem(
            modifier = Modifier.weight(1f),
            label = Exchange.BinanceUs.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_binance_us_small),
            iconSize = 16.dp,
            selected = filters == Filters.BINANCE_US,
            onClick = { onFilterSelected(Filters.BINANCE_US) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = Exchange.Kucoin.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_kucoin_small),
            iconSize = 16.dp,
            selected = filters == Filters.KUCOIN,
            onClick = { onFilterSelected(Filters.KUCOIN) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = Exchange.CryptoCom.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_cryptocom_small),
            iconSize = 16.dp,
            selected = filters == Filters.CRYPTOCOM,
            onClick = { onFilterSelected(Filters.CRYPTOCOM) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = Exchange.OKX.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_okx_small),
            iconSize = 16.dp,
            selected = filters == Filters.OKX,
            onClick = { onFilterSelected(Filters.OKX) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = Exchange.ByBit.getExchangeName(),
            painter = painterResource(id = R.drawable.ic_bybit_small),
            iconSize = 16.dp,
            selected = filters == Filters.BYBIT,
            onClick = { onFilterSelected(Filters.BYBIT) },
        )
        // Risk chips share one circle drawable at 8dp, coloured green, yellow or rose by tint.
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = "Low Risk",
            painter = painterResource(id = R.drawable.ic_just_circle),
            iconSize = 8.dp,
            tint = MaterialTheme.colors.green_02,
            selected = filters == Filters.LOW_RISK,
            onClick = { onFilterSelected(Filters.LOW_RISK) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = "Medium Risk",
            painter = painterResource(id = R.drawable.ic_just_circle),
            iconSize = 8.dp,
            tint = MaterialTheme.colors.yellow_02,
            selected = filters == Filters.MEDIUM_RISK,
            onClick = { onFilterSelected(Filters.MEDIUM_RISK) },
        )
        FilterItem(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            label = "High Risk",
            painter = painterResource(id = R.drawable.ic_just_circle),
            iconSize = 8.dp,
            tint = MaterialTheme.colors.rose_02,
            selected = filters == Filters.HIGH_RISK,
            onClick = { onFilterSelected(Filters.HIGH_RISK) },
        )
        // The nine chips fill three rows exactly, so these two weighted spacers fall on a fourth
        // row, where they take width but add no visible height.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Card built from a square remote image with an overlay column on its left side. The overlay holds
 * optional text and, pinned to the bottom, the action buttons.
 */
@Composable
private fun StrategyCardHardcodedImage(
    state: StrategyCardState,
    relyOnlyOnImage: Boolean,
    onConnect: () -> Unit = {},
    onInfo: () -> Unit = {},
) {
    fun onClicked(action: () -> Unit) {
        action()
    }

    StoicCard(
        Modifier,
        0.dp,
        false,
        true,
        Color.Unspecified,
        null,
        contentPadding = PaddingValues(0.dp),
        onClick = null,
    ) {
        // Measuring the Box at its maximum intrinsic height gives the overlay Column's
        // fillMaxHeight a finite bound. Without it, the bottom-pinning spacer would have no height
        // to fill.
        Box(modifier = Modifier.height(IntrinsicSize.Max), contentAlignment = Alignment.TopStart) {
            val context = LocalContext.current
            // The small chart URL is loaded through Coil with SvgDecoder, so the response is
            // decoded as SVG rather than as a bitmap format.
            val imageRequest = ImageRequest.Builder(context)
                .data(state.infoChartUrlSmall)
                .decoderFactory(SvgDecoder.Factory())
                .build()
            // Full width with aspect ratio 1 makes the image square. For example, a 360dp-wide
            // card gets a 360dp-tall image.
            AsyncImage(
                model = imageRequest,
                contentDescription = "Strategy image",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Fit,
                alignment = Alignment.Center,
            )
            // Paddings stack to 24dp start, 24dp top, 8dp end and 24dp bottom before the width
            // fraction applies. In a 360dp card that leaves 328dp, and 60% of it gives about 197dp
            // of content width on the left.
            Column(
                modifier = Modifier
                    .padding(start = 24.dp)
                    .padding(top = 24.dp)
                    .padding(end = 8.dp)
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(fraction = .6f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
            ) {
                // Always skipped in this file, since the only caller passes true. When false, it
                // shows the name, the type tags and the exchange icons.
                if (!relyOnlyOnImage) {
                    Text(
                        text = state.name,
                        style = Typography.header2,
                        color = MaterialTheme.colors.grey_01,
                    )
                    // Type tags and the exchange icon row share a single Row that does not wrap,
                    // so many entries run past the column's width.
                    Row(verticalAlignment = Alignment.Top) {
                        state.type.forEach {
                            Text(
                                modifier = Modifier
                                    .padding(top = 4.dp, end = 4.dp)
                                    .background(
                                        MaterialTheme.colors.blue_07,
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(4.dp),
                                text = it,
                                style = Typography.caption,
                                color = MaterialTheme.colors.blue_01,
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Entries are destructured and only the second component is used, as a
                            // drawable resource id for a 24dp icon.
                            state.avaialbleExchangesIcons.forEach { (_, iconRes) ->
                                Image(
                                    painter = painterResource(id = iconRes),
                                    contentDescription = "Exchange icon",
                                    Modifier
                                        .padding(top = 4.dp, end = 4.dp)
                                        .size(24.dp),
                                    contentScale = ContentScale.FillHeight,
                                )
                            }
                        }
                    }
                }
                // The weighted spacer takes all leftover height in the full-height column, so the
                // buttons sit at its bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Only the label changes with isStartedButNotFinished; both labels call the
                    // same onConnect.
                    PrimaryButton(
                        text = if (state.isStartedButNotFinished) "Continue" else "Connect",
                        onClick = onConnect,
                    )
                    // Given empty text, this button shows just the info icon, and a tap calls
                    // onInfo.
                    MainButton(
                        modifier = Modifier,
                        text = "",
                        startIcon = painterResource(R.drawable.ic_info_24),
                        backgroundColor = MaterialTheme.colors.blue_05,
                        onClick = onInfo,
                        textColor = Color.Unspecified,
                        iconColor = MaterialTheme.colors.blue_02,
                    )
                }
            }
        }
    }
}
