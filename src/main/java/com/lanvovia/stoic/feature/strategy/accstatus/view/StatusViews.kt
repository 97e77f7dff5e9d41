/*
 * Renders the app's standard alert dialog: an optional centred icon, a title, a scrollable
 * message, an optional link and one or two full-width buttons. A StoicDialogState reaches the
 * screen through StoicDialogHost, whose DialogHost hands each DialogData to stoicDialog.
 * stoicDialog wraps the state's button callbacks with dismissal and passes the state to the state
 * overload of StoicDialogView. That overload turns resource ids into painters and calls the
 * parameter overload, which does the layout.
 */
package com.lanvovia.stoic.feature.strategy.accstatus.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.lanvovia.stoic.core.basescreen.DialogData
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.basescreen.DialogHost
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.context_50
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.button.GhostButton
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.feature.strategy.accstatus.R

// Shows the dialog and dismisses it before running either button's action.
internal val stoicDialog: @Composable (DialogData<StoicDialogState>) -> Unit = { data ->
    Dialog(onDismissRequest = { data.dismiss() }) {
        // Only the two button callbacks are replaced, so linkOnClick passes through unwrapped and
        // tapping the link leaves the dialog open. A missing secondaryOnClick stays null rather
        // than becoming a dismiss-only lambda.
        StoicDialogView(
            data.event.copy(
                primaryOnClick = { data.dismiss(); data.event.primaryOnClick() },
                secondaryOnClick = data.event.secondaryOnClick?.let {
                    { data.dismiss(); it() }
                },
            ),
        )
    }
}

/**
 * This is the layout overload. The default painter is the warning icon, and passing null
 * explicitly hides the image and its 16dp spacer. A null secondaryButtonText hides the second
 * button even when secondaryOnClick is set.
 */
@Composable
fun StoicDialogView(
    painter: Painter? = painterResource(R.drawable.ic_dialog_warning),
    title: String,
    message: AnnotatedString,
    link: String?,
    iconSize: Dp? = null,
    linkOnClick: (() -> Unit)? = null,
    primaryButtonText: String,
    primaryOnClick: () -> Unit,
    primaryIcon: Painter? = null,
    secondaryButtonText: String? = null,
    secondaryOnClick: (() -> Unit)? = null,
)
{
    // The card is centred in a box limited to 90% of the available height, which caps how tall the
    // message can grow before it scrolls.
    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier
                .background(MaterialTheme.colors.surface, RoundedCornerShape(6.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally).let {
                        // Without an iconSize the image takes the painter's intrinsic size.
                        if (iconSize != null) it.size(iconSize) else it
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = Typography.header2.copy(
                    color = MaterialTheme.colors.neutral_10
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A weight with fill = false lets the message take at most the height left over by the
            // other children, with no minimum. A short message therefore stays compact, while a
            // long one scrolls and the buttons stay on screen.
            Text(
                text = message,
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                style = Typography.bodyS.copy(
                    color = MaterialTheme.colors.neutral_30
                )
            )

            if (link != null) {
                Spacer(modifier = Modifier.height(10.dp))

                // The clickable modifier sits outside the padding, so the 6dp above and below the
                // link also respond to taps. With no linkOnClick, a tap does nothing.
                Text(
                    text = link,
                    modifier = Modifier
                        .clickable {
                            linkOnClick?.invoke()
                        }
                        .padding(vertical = 6.dp),
                    style = Typography.linkXS.copy(
                        color = MaterialTheme.colors.context_50
                    )
                )

                // With a link, the gap to the button is 10dp, then the link row, then 26dp;
                // without a link it is a flat 32dp.
                Spacer(modifier = Modifier.height(26.dp))
            } else {
                Spacer(modifier = Modifier.height(32.dp))
            }

            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = primaryButtonText,
                endIcon = primaryIcon,
                onClick = primaryOnClick,
            )

            if (secondaryButtonText != null) {
                Spacer(modifier = Modifier.height(8.dp))
                // A secondary button shown without a callback gets a no-op click.
                GhostButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = secondaryButtonText,
                    onClick = secondaryOnClick ?: {}
                )
            }
        }
    }
}

/**
 * Adapts the state to the layout overload. Because painter is always passed, a null iconRes shows
 * no icon rather than the default warning icon. message is a function that is invoked here to
 * build the AnnotatedString.
 */
@Composable
fun StoicDialogView(
    state: StoicDialogState,
) {
    StoicDialogView(
        painter = state.iconRes?.let { painterResource(id = it) },
        title = state.title,
        message = state.message(),
        link = state.link,
        iconSize = state.maxIconSize,
        linkOnClick = state.linkOnClick,
        primaryButtonText = state.primaryButtonText,
        primaryOnClick = state.primaryOnClick,
        primaryIcon = state.primaryIcon?.let { painterResource(id = it) },
        secondaryButtonText = state.secondaryButtonText,
        secondaryOnClick = state.secondaryOnClick,
    )
}

@Composable
fun StoicDialogHost(
    hostState: DialogHostState<StoicDialogState>,
) {
    // DialogHost is given stoicDialog as the renderer for the dialogs coming from hostState.
    DialogHost(
        hostState = hostState,
        dialog = stoicDialog
    )
}
