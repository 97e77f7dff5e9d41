/*
 * Compose building blocks for an account integration screen: an IP address panel with copy and
 * forward buttons, numbered and final step badges, a help banner, and a keyboard visibility state.
 * The IP panel and its caller share one MutableState<Boolean> flag. The caller sets it true, the
 * panel fades in a copied notice for 1.5 seconds, then the panel writes the flag back to false.
 * Both step badges draw through one 24dp circular container and differ only in fill colour and
 * content. The help banner sends a tap to a link callback when a link exists and to a support
 * callback otherwise.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvovia.stoic.core.theme.toolbarIconColor
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.grey_07
import com.lanvovia.stoic.feature.multiaccount.ui.R as FeatureR
import kotlinx.coroutines.delay

/**
 * Copying and forwarding happen only through the two callbacks. The caller triggers the notice by
 * setting showCopiedAnim to true, and this composable resets it. The fill colour defaults to a
 * light or dark neutral grey chosen by the theme.
 */
@Composable
internal fun IpAddressesView(
    modifier: Modifier,
    ipAddresses: String?,
    showCopiedAnim: MutableState<Boolean>,
    onCopyIpAddress: () -> Unit,
    onForwardIpAddress: () -> Unit,
    backgroundColor: Color = colorResource(id = if (MaterialTheme.colors.isLight) R.color.neutral_gray_100 else R.color.neutral_gray_900),
    showBorder: Boolean = false,
) {
    // Local flag that controls which layer is shown. The shared trigger stays true until this flag
    // has been cleared, so the trigger cannot restart the effect partway through.
    var copiedAnimationVisible by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .let {
                // The optional 1dp grey outline uses the same 4dp corner radius in every case;
                // without showBorder the modifier passes through unchanged.
                if (showBorder) {
                    it.border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colors.grey_07
                        ),
                        shape = RoundedCornerShape(4.dp)
                    )
                } else {
                    it
                }
            }
            .background(
                color = if (copiedAnimationVisible) {
                    Color.Transparent
                } else {
                    backgroundColor
                }
            )
            .padding(
                horizontal = 16.dp,
                vertical = 4.dp
            )
    ) {
        // Height of the address row in pixels, taken from its onSizeChanged callback. It is 0
        // until the row has been laid out once; the row is visible first, so it is measured before
        // any notice can show.
        var ipTextViewHeight by remember { mutableStateOf(0) }
        val density = LocalDensity.current
        // Converted to dp only when the pixel height changes. For example, 132 px at density 2.75
        // gives 48dp.
        val ipTextHeightDp = remember(ipTextViewHeight) { with(density) { ipTextViewHeight.toDp() } }
        // The notice takes the row's last measured height, so the panel keeps its size when the
        // two layers cross-fade in the shared Box.
        AnimatedVisibility(
            visible = copiedAnimationVisible,
            modifier = Modifier
                .fillMaxWidth()
                .height(ipTextHeightDp)
                .padding(end = 16.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                text = stringResource(FeatureR.string.modal_exodus_connect_copied),
                color = colorResource(id = R.color.primary_blue_600),
                fontSize = 14.sp,
                fontFamily = IBM_PLEX,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        AnimatedVisibility(
            visible = !copiedAnimationVisible,
            modifier = Modifier
                .fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Row(
                modifier = Modifier
                    .onSizeChanged {
                        // onSizeChanged comes before padding in the chain, so the recorded height
                        // includes the 8dp top and bottom padding.
                        ipTextViewHeight = it.height
                    }
                    .padding(
                        top = 8.dp,
                        bottom = 8.dp
                    ),
            ) {
                // A null address shows as empty text. weight(1f) gives the text all the width left
                // over after the icon column.
                Text(
                    text = ipAddresses.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = colorResource(id = R.color.neutral_gray_600),
                    fontSize = 17.sp,
                    fontFamily = IBM_PLEX,
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The ripple radius of 13dp is half the 26dp box, so the unbounded ripple is a
                    // circle that just fills the tap target.
                    Box(
                        modifier = Modifier
                            .size(26.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 13.dp),
                                role = Role.Button,
                                onClick = { onCopyIpAddress() },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(FeatureR.drawable.fees_copy_past_icon),
                            contentDescription = "copy",
                            tint = MaterialTheme.colors.toolbarIconColor(),
                        )
                    }
                    // Same tap target and ripple as the copy button, but it calls the forward
                    // callback.
                    Box(
                        modifier = Modifier
                            .size(26.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 13.dp),
                                role = Role.Button,
                                onClick = { onForwardIpAddress() },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(FeatureR.drawable.fees_send_icon),
                            contentDescription = "Send",
                            tint = MaterialTheme.colors.toolbarIconColor(),
                        )
                    }
                }
            }
        }
    }

    // Shows the copied notice for a moment, then resets the trigger
    LaunchedEffect(showCopiedAnim.value) {
        // The effect restarts on every change of the flag. When the flag returns to false it
        // restarts and does nothing.
        if (showCopiedAnim.value) {
            copiedAnimationVisible = true
            delay(1500L)
            copiedAnimationVisible = false
            // Resetting the shared flag lets the next copy change it from false to true again. If
            // it stayed true, setting it true again would not restart the effect and the notice
            // would not reappear.
            showCopiedAnim.value = false
        }
    }
}

/**
 * Fixed 24dp circle that fills with the given colour and centres whatever content it receives.
 */
@Composable
private fun StepCircleContainer(
    color: Color,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .background(color = color, shape = CircleShape)
            .size(24.dp),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

/**
 * Numbered badge, for example 3 shows the text "3". The circle and digit colours are chosen by the
 * light or dark theme.
 */
@Composable
private fun StepCircle(step: Int) {
    StepCircleContainer(
        color = colorResource(id = if (MaterialTheme.colors.isLight) R.color.neutral_gray_200 else R.color.neutral_gray_800)
    ) {
        // Turning off font padding removes extra space above and below the glyph, so the digit
        // sits centred in the small circle.
        Text(
            text = step.toString(),
            color = colorResource(id = if (MaterialTheme.colors.isLight) R.color.neutral_gray_600 else R.color.neutral_gray_500),
            fontSize = 12.sp,
            fontFamily = IBM_PLEX,
            style = LocalTextStyle.current.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }
}

/**
 * Badge for the finished step: an 11 by 9dp check mark on a blue circle, with colours chosen by
 * the theme.
 */
@Composable
private fun FinalStepCircle() {
    StepCircleContainer(
        color = colorResource(id = if (MaterialTheme.colors.isLight) R.color.primary_blue_100 else R.color.primary_blue_500)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_done),
            contentDescription = "Done",
            modifier = Modifier.size(11.dp, 9.dp),
            tint = colorResource(id = if (MaterialTheme.colors.isLight) R.color.primary_blue_600 else R.color.neutral_gray_100),
        )
    }
}

/**
 * A tap on the banner opens the link if there is one and asks for help otherwise. The chat icon at
 * the end always asks for help.
 */
@Composable
fun NeedHelpFunction(
    modifier: Modifier = Modifier,
    title: String,
    link: String?,
    onLinkClick: (String) -> Unit,
    onHelpClick: () -> Unit,
) {

    // let returns Unit, which is not null, so run is reached only when link is null. A link "x"
    // calls onLinkClick("x"), and a null link calls onHelpClick().
    val handleOnClick = {
        link?.let(onLinkClick) ?: run {
            onHelpClick()
        }
    }

    // clickable comes before background and padding, so the whole padded banner responds to a tap.
    Row(
        modifier = modifier
            .clickable(
                onClick = handleOnClick,
            )
            .background(color = colorResource(id = R.color.context_100))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text uses the banner's remaining width. Its annotated string joins a bold lead,
        // plain text and an underlined guide title built from title.
        Text(
            modifier = Modifier.weight(1f),
            text = buildAnnotatedString {
                withStyle(
                    style = Typography.bodyS
                        .copy(fontWeight = FontWeight.Bold)
                        .toSpanStyle()
                ) {
                    append("Having Trouble? ")
                }
                append("Check out our guide on ")
                withStyle(
                    style = Typography.bodyS
                        .copy(textDecoration = TextDecoration.Underline)
                        .toSpanStyle()
                ) {
                    append("“How to connect $title”")
                }
                append(" or contact support for assistance")
            },
            color = colorResource(id = R.color.context_50),
            style = Typography.bodyS,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The inner clickable takes taps on the 48dp icon area, so a tap there calls onHelpClick
        // even when a link is set.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    onClick = onHelpClick,
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = R.drawable.chat_icon),
                contentDescription = "Chat",
                tint = colorResource(id = R.color.context_50)
            )
        }
    }
}

/**
 * Gives a state that is true while the on-screen keyboard's IME inset is visible. It starts false
 * until the view receives its first insets.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current

    LaunchedEffect(view) {
        // The listener is installed once for each hosting view, because the effect is keyed on
        // that view. ViewCompat keeps a single listener per view, so this replaces any listener
        // set on that view before.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            keyboardState.value = isKeyboardVisible
            // The insets are returned unchanged, so this listener consumes nothing.
            insets
        }
    }
    return keyboardState
}
