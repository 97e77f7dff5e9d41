/*
 * Renders two full-height futures onboarding screens for a strategy, OpenFutureAccount and
 * CheckIfYouCanUseFutures. Both follow the same layout from top to bottom: a title row with a
 * close button, a sentence built from the strategy name, a body, a pair of link-style texts, and
 * then a primary and a secondary button. Neither screen holds any state of its own. Every tap is
 * handed to a caller-supplied lambda, so the caller decides what each action does and where the
 * user goes next. The private StepCircle helpers draw the numbered badges beside the steps in
 * OpenFutureAccount.
 */
package com.lanvovia.stoic.feature.strategy.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bad_50
import com.lanvovia.stoic.core.uikit.context_50
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_90
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton

/**
 * Shows three numbered steps for opening a futures account, along with links and buttons. Each
 * parameter ending in a verb is invoked only from its own tap target, and painter is passed
 * straight through as the primary button's end icon.
 */
@Composable
fun OpenFutureAccount(
    modifier: Modifier,
    strategyName: String,
    onCheckCanUseFutures: () -> Unit,
    goToFuturesOnBinance: () -> Unit,
    howToOpenFuturesAccount: () -> Unit,
    onFuturesAreRestricted: () -> Unit,
    primaryButtonText: String,
    painter: VectorPainter,
    onPrimaryClicked: () -> Unit,
    onExit: () -> Unit,
) {
    // The caller's modifier comes first, so any sizing or padding it carries applies outside the
    // vertical scroll and frames the whole screen.
    Column(
        modifier = modifier
            .verticalScroll(state = rememberScrollState())
    ) {
        // Top alignment keeps the close button level with the first line of the title when the
        // uppercase title wraps onto several lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The weight lets the title take all the width the 16dp spacer and icon button leave,
            // so a long title wraps rather than pushing the close button off screen.
            Text(
                text = "Open a Futures Account".uppercase(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textTitleColor(),
                style = Typography.header2,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // onExit is the only way out of this screen offered in the header.
            IconButton(onClick = onExit) {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // strategyName is interpolated at the start of the sentence, so for a strategy named
        // "Alpha" the text begins "Alpha strategy utilizes".
        Text(
            text = "$strategyName strategy utilizes trading on the Futures market. To proceed with this strategy, you need to have a futures account.",
            color = MaterialTheme.colors.textTitleColor(),
            style = Typography.bodyS,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Unlike steps 2 and 3, this row centres vertically, so the 24dp badge lines up with the
        // middle of the taller tappable box.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StepCircle(step = 1)
            Spacer(modifier = Modifier.width(12.dp))
            // Modifier order matters here: background and clickable come before padding, so the
            // shaded area and the tap target both include the 8dp and 10dp insets. Weight comes
            // before padding, so the row fills the width left after the badge.
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.neutral_90)
                    .clickable(onClick = goToFuturesOnBinance)
                    .weight(1f)
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Go to Futures on Binance",
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.buttonSmall,
                )
                // The weighted spacer pushes the share icon to the far right edge of the tappable
                // box, whatever the length of the label.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.share_button),
                    contentDescription = "Share"
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            StepCircle(step = 2)
            Spacer(modifier = Modifier.width(12.dp))
            // The annotated string bolds only the words "Open account" and leaves "Tap " in the
            // regular bodyS weight.
            Text(
                text = buildAnnotatedString {
                    append("Tap ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Open account")
                    }
                },
                color = MaterialTheme.colors.neutral_10,
                style = Typography.bodyS,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            StepCircle(step = 3)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "Pass the Quiz (optional)",
                color = MaterialTheme.colors.neutral_10,
                style = Typography.bodyS,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // clickable is placed before padding, so the 6dp vertical padding is part of the tap area
        // and gives the one-line link a taller target.
        Text(
            text = "Check if you can use futures",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onCheckCanUseFutures)
                .padding(vertical = 6.dp),
            style = Typography.linkXS.copy(color = MaterialTheme.colors.context_50),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "How to open futures account",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = howToOpenFuturesAccount)
                .padding(vertical = 6.dp),
            style = Typography.linkXS.copy(color = MaterialTheme.colors.context_50),
        )
        // The weighted spacer takes whatever height the column leaves over, placing the buttons
        // after a gap below the links.
        Spacer(modifier = Modifier.weight(1f))
        // The button text and end icon come from the caller, so the same screen can show different
        // primary actions.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = primaryButtonText,
            endIcon = painter,
            onClick = onPrimaryClicked,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is fixed, while the action runs through onFuturesAreRestricted.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Futures are restricted for me",
            onClick = onFuturesAreRestricted,
        )
    }
}

/**
 * Draws a 24dp circle filled with color and centres the content inside it. Because the background
 * with CircleShape comes before size, the fill covers exactly the 24dp box.
 */
@Composable
private fun StepCircleContainer(color: Color, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier
            .background(color, CircleShape)
            .size(24.dp),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

/**
 * Draws a numbered badge. The fill and digit colours are switched on MaterialTheme.colors.isLight,
 * so each theme gets its own pair of gray resources.
 */
@Composable
private fun StepCircle(step: Int) {
    StepCircleContainer(
        color = colorResource(
            id = if (MaterialTheme.colors.isLight) {
                R.color.neutral_gray_200
            } else {
                R.color.neutral_gray_800
            }
        )
    ) {
        // The step number is written in 12sp IBM_PLEX. Turning includeFontPadding off removes the
        // extra space the platform adds above and below the text, so the digit sits visually
        // centred in the circle.
        Text(
            text = step.toString(),
            color = colorResource(
                id = if (MaterialTheme.colors.isLight) {
                    R.color.neutral_gray_600
                } else {
                    R.color.neutral_gray_500
                }
            ),
            fontSize = 12.sp,
            fontFamily = IBM_PLEX,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

/**
 * Lists the entries of allowedCountries under a "You CAN'T use futures" heading and offers links
 * and buttons. All actions are forwarded to the caller's lambdas. modifier defaults to Modifier,
 * unlike in OpenFutureAccount, where it must be supplied.
 */
@Composable
fun CheckIfYouCanUseFutures(
    modifier: Modifier = Modifier,
    strategyName: String,
    primaryButtonText: String,
    onPrimaryButtonClicked: () -> Unit,
    onHowToChangeCountry: () -> Unit,
    howToOpenFuturesAccount: () -> Unit,
    onFuturesRestricted: () -> Unit,
    allowedCountries: List<String>,
    onExit: () -> Unit,
) {
    // This column uses the same scroll arrangement as OpenFutureAccount, with the caller's
    // modifier applied outside the scroll.
    Column(
        modifier = modifier
            .verticalScroll(state = rememberScrollState())
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Check if you can use futures".uppercase(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textTitleColor(),
                style = Typography.header2,
            )
            Spacer(modifier = Modifier.width(16.dp))
            IconButton(onClick = onExit) {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The strategy name starts the sentence, and the rest of the text is fixed.
        Text(
            text = "$strategyName strategy utilizes futures trading that is restricted for some Binance users due to legal restrictions.",
            color = MaterialTheme.colors.textTitleColor(),
            style = Typography.bodyS,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "You CAN’T use futures if you live in:",
            color = MaterialTheme.colors.textTitleColor(),
            style = Typography.bodyS,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Each string in allowedCountries becomes its own row with a 14dp clear icon and the
            // string itself, both tinted bad_50. The rows keep the list's order and keep
            // duplicates. An empty list leaves only the heading above and the 32dp gap below.
            allowedCountries.forEach { country ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "Not available",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.bad_50)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = country,
                        color = MaterialTheme.colors.bad_50,
                        style = Typography.bodyXS,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        // As with the other link texts, clickable comes before padding, so the padded height
        // counts as part of the tap target.
        Text(
            text = "How to change the country of your Binance account",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onHowToChangeCountry)
                .padding(vertical = 6.dp),
            style = Typography.linkXS.copy(color = MaterialTheme.colors.context_50),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "How to open futures account",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = howToOpenFuturesAccount)
                .padding(vertical = 6.dp),
            style = Typography.linkXS.copy(color = MaterialTheme.colors.context_50),
        )
        // This works as in OpenFutureAccount: the spacer takes the height left over in the column
        // before the buttons.
        Spacer(modifier = Modifier.weight(1f))
        // Unlike OpenFutureAccount, this primary button has no end icon and shows only the
        // caller's text.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = primaryButtonText,
            onClick = onPrimaryButtonClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is the same as on the other screen, but here the tap goes to
        // onFuturesRestricted.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Futures are restricted for me",
            onClick = onFuturesRestricted,
        )
    }
}
