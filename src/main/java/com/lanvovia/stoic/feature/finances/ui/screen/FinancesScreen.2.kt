package com.lanvovia.stoic.feature.finances.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.basescreen.DialogHost
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.button.SecondaryButton
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.feature.finances.ui.viewmodel.CancelSubscriptionConfirmEvent

@Composable
fun ConfirmCancelSubscriptionDialogHost(hostState: DialogHostState<CancelSubscriptionConfirmEvent>) {
    // Both events render the same layout. The positive button runs the event's action before
    // hiding the dialog, and the negative button only hides it.
    DialogHost<CancelSubscriptionConfirmEvent>(hostState) { event ->
        when (event) {
            is CancelSubscriptionConfirmEvent.CancelCoinbaseSubscription -> {
                // with(event) makes title, message and the button texts resolve to this event's
                // properties.
                with(event) {
                    AccountIntegrationStatus(
                        title = title,
                        message = message,
                        positiveButtonText = positiveButtonText,
                        positiveOnClick = {
                            onPositiveAction()
                            hide()
                        },
                        negativeButtonText = negativeButtonText,
                        negativeButtonClick = { hide() }
                    )
                }
            }
            is CancelSubscriptionConfirmEvent.RestoreCoinbaseSubscription -> {
                with(event) {
                    AccountIntegrationStatus(
                        title = title,
                        message = message,
                        positiveButtonText = positiveButtonText,
                        positiveOnClick = {
                            onPositiveAction()
                            hide()
                        },
                        negativeButtonText = negativeButtonText,
                        negativeButtonClick = { hide() }
                    )
                }
            }
        }
    }
}

@Composable
fun AccountIntegrationStatus(
    title: String,
    message: AnnotatedString,
    positiveButtonText: String,
    positiveOnClick: () -> Unit,
    negativeButtonText: String,
    negativeButtonClick: () -> Unit
) {
    // Capping the height at 90% of the available space gives the column a finite maximum, which
    // the weighted, scrollable message needs in order to shrink and scroll.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentHeight keeps the card only as tall as its content, so a short message doesn't
        // leave the card stretched to the 90% cap.
        Column(
            Modifier
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 24.dp),
                style = Typography.header2.copy(MaterialTheme.colors.neutral_10),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f, false) lets the message take only the height left over after the title,
            // spacers and buttons, without stretching to fill it. Together with verticalScroll, a
            // long message scrolls while the title and buttons stay on screen.
            Text(
                text = message,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .weight(1f, false)
                    .verticalScroll(state = rememberScrollState()),
                style = Typography.bodyS.copy(MaterialTheme.colors.neutral_30),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.neutral_80)
                    .padding(
                        horizontal = 24.dp,
                        vertical = 20.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Equal weights split the row's width evenly between the two buttons after the
                // 16dp spacer, with the negative button on the left.
                SecondaryButton(
                    Modifier.weight(1f),
                    text = negativeButtonText,
                    onClick = negativeButtonClick
                )
                Spacer(modifier = Modifier.width(16.dp))
                PrimaryButton(
                    Modifier.weight(1f),
                    text = positiveButtonText,
                    onClick = positiveOnClick
                )
            }
        }
    }
}
