/*
 * Renders the bottom area of a conversation screen from a BottomBarUiState. An animated typing
 * indicator sits on top, followed by one composer variant picked by the current ComposerState. The
 * text, GIF and image states share one composer: a text field, input-type icons, a send button
 * and, in GIF mode, a grid. Ended conversations show a card, the reactions state hosts a classic
 * Android view, and the hidden state can dismiss the keyboard. Apart from the local draft text and
 * a refocus flag, user actions only go out through callbacks, so the shown mode changes only when
 * the caller passes a new state.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.R
import io.intercom.android.sdk.activities.ConversationReactionListener
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.conversation.ReactionInputView
import io.intercom.android.sdk.conversation.ReactionListener
import io.intercom.android.sdk.m5.components.ConversationEndedCard
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.TypingIndicatorType
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.common.IntercomDivider
import io.intercom.android.sdk.ui.common.MediaPickerButton
import io.intercom.android.sdk.ui.common.MediaPickerButtonCTAStyle
import io.intercom.android.sdk.ui.common.MediaType
import io.intercom.android.sdk.ui.theme.IntercomTheme
import kotlinx.coroutines.launch

/**
 * Stateless toward its caller except for the draft text and refocus flag it remembers itself;
 * every mode switch, send, GIF pick and media pick is reported through the lambdas, and the layout
 * then follows whatever bottomBarUiState is passed back in.
 */
@Composable
fun ConversationBottomBar(
    modifier: Modifier = Modifier,
    bottomBarUiState: BottomBarUiState,
    onSendMessage: (String) -> Unit,
    onInputChange: (ComposerInputType) -> Unit,
    onGifClick: (Block) -> Unit,
    onMediaSelected: (List<Uri>) -> Unit,
    onGifSearchQueryChange: (String) -> Unit,
    onNewConversationClicked: () -> Unit,
    onMediaInputSelected: () -> Unit,
    trackClickedInput: (String) -> Unit,
    onTyping: () -> Unit = {},
    topSpacing: Dp = 0.dp, // pass in topBar's height here to prevent overlap
) {
    // BoxWithConstraints exposes the incoming maxHeight, which is needed to cap the column's
    // height below.
    BoxWithConstraints(
        modifier = modifier.background(MaterialTheme.colors.surface)
    ) {
        // Leave room for the top spacing and the system bars' top inset
        val availableHeight = (maxHeight - topSpacing - WindowInsets.systemBars.asPaddingValues().calculateTopPadding()).coerceAtLeast(0.dp)
        // The column may not grow past availableHeight; for example, maxHeight 800dp with
        // topSpacing 56dp and a 24dp status-bar inset gives 720dp, and a negative result is
        // clamped to 0dp. navigationBarsPadding keeps the content above the navigation bar.
        val columnModifier = Modifier
            .heightIn(max = availableHeight)
            .navigationBarsPadding()
        Column(modifier = columnModifier) {

            // The typing indicator animates in for any userType other than NONE and animates out
            // again when it returns to NONE.
            AnimatedVisibility(visible = bottomBarUiState.currentlyTypingState.userType != TypingIndicatorType.NONE) {
                TypingIndicatorContent(bottomBarUiState)
            }

            // Exactly one branch renders per state; any ComposerState not matched here falls to
            // the empty else branch and shows nothing below the typing indicator.
            when (val composerState = bottomBarUiState.composerState) {
                is ComposerState.ConversationEnded -> {
                    Box {
                        // The divider and the ended-conversation card are stacked and centred
                        // inside the Box.
                        Column(
                            modifier = Modifier.align(Alignment.Center)
                        ) {
                            IntercomDivider()
                            // The reopen callback is passed only when the state allows starting a
                            // new conversation; otherwise the card receives null.
                            ConversationEndedCard(
                                reopenConversation = if (composerState.allowStartingNewConversation) {
                                    onNewConversationClicked
                                } else {
                                    null
                                },
                                state = composerState,
                            )
                        }
                    }
                }

                is ComposerState.Hidden -> {
                    // This hide call runs on every recomposition of this branch while hideKeyboard
                    // stays true, not only once.
                    if (composerState.hideKeyboard) {
                        val keyboardController = LocalSoftwareKeyboardController.current
                        keyboardController?.hide()
                    }
                }

                is ComposerState.GifInput, ComposerState.ImageInput, is ComposerState.TextInput -> {
                    // Captured here so the GIF icon's click handler can hide the keyboard.
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // remember has no key, so initialMessage is read only when this branch first
                    // enters composition. Because GifInput, ImageInput and TextInput share this
                    // branch, the draft survives switching between them, but if the branch starts
                    // in GifInput the draft starts as "" and a later TextInput initialMessage is
                    // ignored.
                    val textFieldValue = remember { mutableStateOf((bottomBarUiState.composerState as? ComposerState.TextInput)?.initialMessage ?: "") }
                    // Set to true by the text-input icon and cleared by the LaunchedEffect once
                    // focus has been requested.
                    val shouldRefocusTextfield = remember { mutableStateOf(false) }
                    // Scope used to dispatch the GIF mode change from the click handler.
                    val coroutineScope = rememberCoroutineScope()

                    Column(modifier = modifier.fillMaxWidth()) {
                        IntercomDivider(Modifier.fillMaxWidth())
                        // The text field exists only in TextInput; in the GIF and image modes the
                        // draft stays in textFieldValue but is not shown.
                        if (bottomBarUiState.composerState is ComposerState.TextInput) {
                            // Remembered inside the if block, so a new FocusRequester is created
                            // each time text mode is entered again.
                            val focusRequester = remember { FocusRequester() }
                            // Keyed on the flag: clicking the text icon in GIF mode sets it to
                            // true and asks for TEXT. Once the caller supplies TextInput, this
                            // effect enters composition with true, runs after the TextField has
                            // attached the requester, requests focus and resets the flag. The
                            // reset restarts the effect, which then does nothing.
                            LaunchedEffect(shouldRefocusTextfield.value) {
                                if (shouldRefocusTextfield.value) {
                                    focusRequester.requestFocus()
                                    shouldRefocusTextfield.value = false
                                }
                            }
                            // Each edit updates only the local draft and calls onTyping; the text
                            // reaches the caller only when Send is pressed.
                            TextField(
                                value = textFieldValue.value,
                                onValueChange = {
                                    textFieldValue.value = it
                                    onTyping()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester),
                                placeholder = { TextInputPlaceholder(bottomBarUiState) },
                                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent, focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent)
                            )
                        }
                        // SpaceBetween keeps the input-type icons at the start and the send button
                        // at the end.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                val tint = IntercomTheme.colors.actionContrastWhite
                                val disabledTint = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                                val state = bottomBarUiState.inputTypeState
                                // The text-input icon appears only when at least one other input
                                // is enabled; otherwise there is no mode to switch back from.
                                if (state.gifInputEnabled || state.mediaInputEnabled || state.cameraInputEnabled) {
                                    val showTextContentEvent = remember { MutableInteractionSource() }
                                    // The full tint marks the icon of the active mode, and the
                                    // half-alpha onSurface tint marks the inactive ones.
                                    Icon(
                                        painter = painterResource(id = R.drawable.intercom_ic_text_input),
                                        contentDescription = "Text input",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable(
                                                interactionSource = showTextContentEvent,
                                                indication = rememberRipple(),
                                                onClick = {
                                                    trackClickedInput("text")
                                                    onInputChange(ComposerInputType.TEXT)
                                                    shouldRefocusTextfield.value = true
                                                }
                                            ),
                                        tint = if (bottomBarUiState.composerState is ComposerState.TextInput) tint else disabledTint
                                    )
                                }
                                // The keyboard is hidden first; onInputChange(GIF) is then
                                // launched on the composition's coroutine scope instead of being
                                // called directly inside the click handler.
                                if (state.gifInputEnabled) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.intercom_ic_gif_input),
                                        contentDescription = "Gif picker",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = rememberRipple(),
                                                onClick = {
                                                    trackClickedInput("gif")
                                                    keyboardController?.hide()
                                                    coroutineScope.launch {
                                                        onInputChange(ComposerInputType.GIF)
                                                    }
                                                }
                                            ),
                                        tint = if (bottomBarUiState.composerState is ComposerState.GifInput) tint else disabledTint
                                    )
                                }
                                // The camera icon replaces the image icon only when media input is
                                // off and camera input is on.
                                var mediaPickerPainter = painterResource(id = R.drawable.intercom_ic_image_input)
                                if (!state.mediaInputEnabled && state.cameraInputEnabled) {
                                    mediaPickerPainter = painterResource(id = R.drawable.intercom_ic_camera_input)
                                }
                                // Cases: media on and camera off gives the real MediaPickerButton;
                                // media off and camera on gives the camera icon; both on gives the
                                // image icon; the last two only call onMediaInputSelected. With
                                // both off nothing is drawn here.
                                if (state.mediaInputEnabled && !state.cameraInputEnabled) {
                                    // Picked URIs go straight to onMediaSelected, and the extra
                                    // lambda reports the "media" input click.
                                    MediaPickerButton(
                                        1,
                                        rememberRipple(),
                                        MediaType.ImageAndVideo,
                                        { uris -> onMediaSelected(uris) },
                                        MediaPickerButtonCTAStyle.TopBarButton,
                                        { trackClickedInput("media") }
                                    ) {
                                        MediaPickerIconContent(mediaPickerPainter, bottomBarUiState, tint, disabledTint)
                                    }
                                } else if (state.mediaInputEnabled || state.cameraInputEnabled) {
                                    // This icon always uses disabledTint, whatever the current
                                    // composer state.
                                    Icon(
                                        painter = mediaPickerPainter,
                                        contentDescription = "Gallery",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable(onClick = onMediaInputSelected),
                                        tint = disabledTint
                                    )
                                }
                            }

                            // Enabled only for non-blank drafts, so "   " keeps it disabled. On
                            // click the draft is sent as-is, surrounding whitespace included, and
                            // then cleared locally, which also empties the TextField.
                            TextButton(
                                enabled = textFieldValue.value.isNotBlank(),
                                onClick = {
                                    onSendMessage(textFieldValue.value)
                                    textFieldValue.value = ""
                                },
                                colors = ButtonDefaults.textButtonColors(contentColor = IntercomTheme.colors.actionContrastWhite)
                            ) {
                                SendButtonContent(bottomBarUiState)
                            }
                        }

                        // In GIF mode a fixed 320dp grid sits under the icon row, fed with the
                        // state's gifs and the click and search callbacks.
                        if (bottomBarUiState.composerState is ComposerState.GifInput) {
                            GifGrid(
                                Modifier.height(320.dp),
                                (bottomBarUiState.composerState as ComposerState.GifInput).gifs,
                                onGifClick,
                                onGifSearchQueryChange
                            )
                        }
                    }
                }

                is ComposerState.Reactions -> {
                    // A new listener is built on every recomposition of this branch from the
                    // state's lastPartId and conversationId plus the API and metric tracker taken
                    // from Injector.
                    val reactionListener: ReactionListener = ConversationReactionListener(
                        MetricTracker.ReactionLocation.CONVERSATION,
                        composerState.lastPartId,
                        composerState.conversationId,
                        Injector.get().api,
                        Injector.get().metricTracker,
                    )
                    // There is no update block, so setUpReactions runs only when the view is first
                    // created. Later listeners or reactionReply values from recomposition are not
                    // applied to the existing view.
                    AndroidView(
                        factory = { context ->
                            ReactionInputView(context).apply {
                                setUpReactions(
                                    (bottomBarUiState.composerState as ComposerState.Reactions).reactionReply,
                                    true,
                                    reactionListener
                                )
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp)
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Preview of the composer with the plain bottomBarUiState and no-op callbacks.
 */
@IntercomPreviews
@Composable
private fun MessageComposerPreview() {
    IntercomTheme {
        ConversationBottomBar(
            bottomBarUiState = bottomBarUiState,
            onSendMessage = {},
            onInputChange = {},
            onGifClick = {},
            onMediaSelected = {},
            onGifSearchQueryChange = {},
            onNewConversationClicked = {},
            onMediaInputSelected = {},
            trackClickedInput = {},
            onTyping = {}
        )
    }
}

/**
 * Same preview wiring, but driven by gifBottomBarUiState to show the GIF input layout.
 */
@IntercomPreviews
@Composable
private fun MessageComposerGifPreview() {
    IntercomTheme {
        ConversationBottomBar(
            bottomBarUiState = gifBottomBarUiState,
            onSendMessage = {},
            onInputChange = {},
            onGifClick = {},
            onMediaSelected = {},
            onGifSearchQueryChange = {},
            onNewConversationClicked = {},
            onMediaInputSelected = {},
            trackClickedInput = {},
            onTyping = {}
        )
    }
}
