package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.getGrey_02
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton

@Composable
private fun SheetContent(
    model: PlanSelectorViewModel,
    state: PlanSelectorSheetState?,
) {
    when (state) {
        is PlanSelectorSheetState.CardOrCrypto -> {
            BottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                title = "Select a payment method",
                message = buildAnnotatedString {
                    append("Do you want to pay ")
                    // Only the amount is bold; the text around it keeps the base style.
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(state.payAmount)
                    }
                    append(" for your subscription by card or cryptocurrency?")
                },
                primaryButtonText = "Pay by card",
                secondaryButtonText = "Pay by crypto",
                onPrimaryButtonClick = { model.handlePayByCard() },
                onSecondaryButtonClick = { model.handlePayByCrypto() },
                onLeave = { model.closeBottomSheet() },
            )
        }
        // A null state still emits a 1 dp spacer instead of nothing, so the sheet content always
        // has some height even when no sheet is shown.
        null -> Spacer(Modifier.height(1.dp))
    }
}

@Composable
fun PageIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    activeColor: Color = Color.Blue,
    inactiveColor: Color = Color.LightGray,
    dotSize: Dp = 20.dp,
    selectedWidth: Dp = 60.dp,
    spacing: Dp = 30.dp,
    durationMillis: Int = 300
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the index equal to selectedIndex is drawn wide. An index outside 0 until count
        // leaves every dot unselected, and a count of zero or less draws nothing.
        repeat(count) { index ->
            PageIndicatorView(
                selected = index == selectedIndex,
                activeColor = activeColor,
                inactiveColor = inactiveColor,
                dotSize = dotSize,
                selectedWidth = selectedWidth,
                durationMillis = durationMillis
            )
        }
    }
}

@Composable
fun PageIndicatorView(
    selected: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    dotSize: Dp,
    selectedWidth: Dp,
    durationMillis: Int,
    modifier: Modifier = Modifier
) {
    // Color and width use the same tween duration, so both finish together.
    val color by animateColorAsState(
        targetValue = if (selected) activeColor else inactiveColor,
        animationSpec = tween(durationMillis = durationMillis),
        label = "",
    )

    // The canvas size follows this animated width, so the row reflows each frame while a dot grows
    // or shrinks.
    val width by animateDpAsState(
        targetValue = if (selected) selectedWidth else dotSize,
        animationSpec = tween(durationMillis = durationMillis),
        label = "",
    )

    Canvas(
        modifier = modifier.size(width, dotSize)
    ) {
        drawRoundRect(
            color = color,
            size = Size(width.toPx(), dotSize.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}

@Composable
fun BottomSheet(
    modifier: Modifier,
    title: String,
    message: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onLeave: () -> Unit
) = BottomSheet(modifier, title, AnnotatedString(message), primaryButtonText, secondaryButtonText, onPrimaryButtonClick, onSecondaryButtonClick, onLeave)


@Composable
fun BottomSheet(
    modifier: Modifier,
    title: String,
    message: AnnotatedString,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onLeave: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.getGrey_02(),
                modifier = Modifier
                    .weight(1f),
                style = Typography.Header2,
            )
            IconButton(onLeave) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        Text(text = message, color = MaterialTheme.colors.getGrey_02(), style = Typography.BodyM)
        PrimaryButton(
            text = primaryButtonText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = onPrimaryButtonClick
        )
        SecondaryButton(
            text = secondaryButtonText,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onSecondaryButtonClick
        )
    }
}
