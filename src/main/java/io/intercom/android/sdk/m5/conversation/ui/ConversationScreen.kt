/*
 * Renders the conversation screen in Compose and wires it to a ConversationViewModel.
 * ConversationScreen collects the view model's UI state, turns network-state changes into
 * snackbars, and maps each user action to a view model call or to a navigation callback passed in
 * by the caller. ConversationScreenContent draws from that state alone: a modal bottom sheet wraps
 * a Scaffold whose top bar, bottom bar and body share one scroll state and one bounds state. Which
 * sheet is shown comes from the view model's bottomSheetState, while whether it is open is driven
 * locally through show and hide. Media chosen in the sheet or confirmed in the preview activity
 * goes back through sendAfterPreview.
 */
package io.intercom.android.sdk.m5.conversation.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.TicketType
import io.intercom.android.sdk.m5.conversation.ConversationViewModel
import io.intercom.android.sdk.m5.conversation.GalleryPreviewActivity
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.conversation.states.BottomSheetState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem
import io.intercom.android.sdk.m5.conversation.states.NetworkState
import io.intercom.android.sdk.m5.conversation.states.PendingMessage
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposerInputType
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MediaData
import io.intercom.android.sdk.m5.conversation.utils.KeyboardAsState
import io.intercom.android.sdk.m5.conversation.utils.getImageData
import io.intercom.android.sdk.m5.conversation.utils.getParcelableExtraCompat
import io.intercom.android.sdk.m5.conversation.utils.rememberBoundsState
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.ReplyOption
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.ReplySuggestion
import io.intercom.android.sdk.ui.theme.IntercomTheme
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.TeammateSheetContent

/**
 * Stateful entry point: owns the snackbar host and the preview launcher, and forwards every
 * callback of ConversationScreenContent to the view model, except back, new conversation, ticket
 * detail, menu and create-ticket, which go to the caller.
 */
@Composable
internal fun ConversationScreen(
    conversationViewModel: ConversationViewModel,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onNewConversationClicked: () -> Unit,
    navigateToTicketDetail: () -> Unit,
    onCreateTicket: (TicketType) -> Unit,
    onMenuClicked: (HeaderMenuItem) -> Unit
) {
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Handles the result of GalleryPreviewActivity, launched from onGifClick. A GIF is sent only
    // when the activity returns RESULT_OK with an intent holding a MediaData under "media_data". A
    // cancelled preview, a missing intent or a missing extra sends nothing.
    val previewLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val mediaData = data.getParcelableExtraCompat("media_data", MediaData::class.java)
            if (mediaData != null) {
                conversationViewModel.sendAfterPreview(mediaData)
            }
        }
    }

    // Reading value here recomposes the screen on each new state emitted by uiState.
    val state = conversationViewModel.uiState.collectAsState().value
    if (state is ConversationUiState.Content) {
        // Keyed on networkState, so each change cancels the previous coroutine, and with it any
        // snackbar still showing, before the new one starts. If the state stops being Content, the
        // effect leaves composition and is cancelled the same way.
        LaunchedEffect(state.networkState) {
            showNetworkMessage(
                networkState = state.networkState,
                snackbarHostState = snackbarHostState,
                context = context,
                onDismiss = { conversationViewModel.dismissNetworkMessage() },
            )
        }
    }

    ConversationScreenContent(
        modifier = modifier,
        uiState = state,
        snackbarHostState = snackbarHostState,
        onSuggestionClick = { conversationViewModel.onSuggestionClick(it) },
        onReplyClicked = { conversationViewModel.onReplyOptionClicked(it) },
        onSendMessage = { conversationViewModel.sendMessage(it) },
        onInputChange = {
            when (it) {
                // Only TEXT and GIF changes reach the view model; every other input type is
                // ignored here.
                ComposerInputType.TEXT, ComposerInputType.GIF -> conversationViewModel.onInputChange(it)
                else -> {}
            }
        },
        onGifClick = { block ->
            previewLauncher.launch(
                GalleryPreviewActivity.createIntent(
                    context,
                    MediaData.Gif(block.width, block.height, block.url, block.attribution)
                )
            )
        },
        onGifSearchQueryChange = conversationViewModel::onGifSearchQueryChange,
        onMediaSelected = { uriList ->
            if (uriList.isNotEmpty()) {
                // Only the first URI is used, and any others in the list are dropped. If
                // getImageData yields null, nothing is sent and the user gets no feedback.
                val imageData = uriList.first().getImageData(context)
                if (imageData != null) {
                    conversationViewModel.sendAfterPreview(imageData)
                }
            }
        },
        onMediaInputSelected = { conversationViewModel.updateBottomSheet(BottomSheetState.MediaInput) },
        onTitleClicked = { conversationViewModel.updateBottomSheet(BottomSheetState.TeammatePresence) },
        onBackClick = onBackClick,
        onRetryClick = { conversationViewModel.onRetryClick() },
        onNewConversationClicked = onNewConversationClicked,
        onRetryMessageClicked = { part -> conversationViewModel.onRetryMessageClicked(part) },
        onRetryImageClicked = { conversationViewModel.onRetryImageClicked(it) },
        onTyping = { conversationViewModel.onTyping() },
        onSubmitAttribute = { conversationViewModel.onSubmitAttribute(it.attribute, it.partId) },
        navigateToTicketDetail = navigateToTicketDetail,
        onMenuClicked = onMenuClicked,
        onCreateTicket = onCreateTicket,
        trackClickedInput = { conversationViewModel.trackClickedInput(it) },
    )
}

/**
 * Suspends for as long as the snackbar is shown. showSnackbar returns only on dismissal, timeout
 * or cancellation, so the caller's LaunchedEffect holds the snackbar open.
 */
private suspend fun showNetworkMessage(
    networkState: NetworkState,
    snackbarHostState: SnackbarHostState,
    context: Context,
    onDismiss: () -> Unit
) {
    when (networkState) {
        // Nothing is shown. A disconnected snackbar from the previous state was already removed
        // when the effect restarted.
        NetworkState.Connected -> return
        NetworkState.Disconnected -> {
            val message = context.getString(R.string.intercom_no_network_connection)
            // An Indefinite snackbar stays until the network state changes and the effect is
            // cancelled, because it has no action label.
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Indefinite,
            )
        }
        NetworkState.Reconnected -> {
            val message = context.getString(R.string.intercom_connected)
            // Locale.ROOT keeps the casing of the action label independent of the device locale.
            val dismiss = context.getString(R.string.intercom_dismiss).uppercase(Locale.ROOT)
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = dismiss,
                duration = SnackbarDuration.Long,
            )
            // Runs only after the snackbar ends by timeout or by tapping the action. If the
            // network state changes first, the coroutine is cancelled and the view model is not
            // told.
            onDismiss()
        }
    }
}

/**
 * Stateless layout driven by uiState. Every callback except onNewConversationClicked has a no-op
 * default, so previews need only a state and that one lambda.
 */
@Composable
internal fun ConversationScreenContent(
    modifier: Modifier = Modifier,
    uiState: ConversationUiState,
    snackbarHostState: SnackbarHostState = androidx.compose.runtime.remember { SnackbarHostState() },
    onSuggestionClick: (ReplySuggestion) -> Unit = {},
    onReplyClicked: (ReplyOption) -> Unit = {},
    onSendMessage: (String) -> Unit = {},
    onInputChange: (ComposerInputType) -> Unit = {},
    onGifClick: (Block) -> Unit = {},
    onGifSearchQueryChange: (String) -> Unit = {},
    onMediaSelected: (List<Uri>) -> Unit = {},
    onMediaInputSelected: () -> Unit = {},
    onTitleClicked: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onNewConversationClicked: () -> Unit,
    onRetryMessageClicked: (Part) -> Unit = {},
    onRetryImageClicked: (PendingMessage.FailedImageUploadData) -> Unit = {},
    onTyping: () -> Unit = {},
    onSubmitAttribute: (AttributeData) -> Unit = {},
    navigateToTicketDetail: () -> Unit = {},
    onMenuClicked: (HeaderMenuItem) -> Unit = {},
    onCreateTicket: (TicketType) -> Unit = {},
    trackClickedInput: (String) -> Unit = {},
) {

    val scope = rememberCoroutineScope()
    // Starting at Int.MAX_VALUE places the initial scroll at the end of the content once its size
    // is known, and the bottom bar shares this state.
    val scrollState = rememberScrollState(Int.MAX_VALUE)
    // Shared by the top bar and the conversation content so both read the same measured bounds.
    val boundsState = rememberBoundsState()
    // Only controls whether the sheet is open; what it shows is chosen from
    // uiState.bottomSheetState.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )

    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardState by KeyboardAsState()

    // Callers first set the sheet type through the view model, then call this. A GIF composer is
    // switched back to text so the composer is not left in GIF input behind the sheet.
    fun hideKeyboardAndShowBottomSheet() {
        if (uiState is ConversationUiState.Content) {
            if (uiState.bottomBarUiState.composerState is ComposerState.GifInput) {
                onInputChange(ComposerInputType.TEXT)
            }
        }
        // The keyboard is hidden before the sheet opens, so the two do not animate over each
        // other.
        keyboardController?.hide()
        scope.launch {
            // Give the keyboard time to close before the sheet opens
            if (keyboardState.isVisible) {
                delay(200L)
            }
            bottomSheetState.show()
        }
    }

    // imePadding on the whole layout keeps the sheet and the Scaffold above the on-screen
    // keyboard.
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Outside the Content state the sheet's column stays empty.
                if (uiState is ConversationUiState.Content) {
                    // Any bottom sheet state other than the two handled here renders only a 1 dp
                    // spacer.
                    when (uiState.bottomSheetState) {
                        is BottomSheetState.MediaInput -> {
                            MediaInputSheetContent(
                                Modifier
                                    .wrapContentHeight()
                                    .padding(horizontal = 16.dp, vertical = 16.dp),
                                { image ->
                                    scope.launch {
                                        // hide suspends until the sheet is closed, so the image is
                                        // handed on only afterwards. It is wrapped in a one-item
                                        // list to fit onMediaSelected, which uses the first item.
                                        bottomSheetState.hide()
                                        onMediaSelected(listOf(image))
                                    }
                                },
                                {
                                    // Dismisses the sheet without selecting anything.
                                    scope.launch {
                                        bottomSheetState.hide()
                                    }
                                },
                                trackClickedInput,
                                uiState.bottomBarUiState.inputTypeState,
                            )
                        }
                        is BottomSheetState.TeammatePresence -> {
                            // The V2 presence data is passed only when headerStateV2 exists;
                            // otherwise null is passed.
                            TeammateSheetContent(
                                Modifier
                                    .wrapContentHeight()
                                    .padding(horizontal = 16.dp, vertical = 40.dp),
                                uiState.headerState.teamPresenceState,
                                uiState.headerState.temporaryExpectationMessage,
                                uiState.headerStateV2?.expandedTeamPresenceStateV2
                            )
                        }
                        else -> Spacer(modifier = Modifier.height(1.dp))
                    }
                }
            }
        },
        content = {
            BackHandler(bottomSheetState.isVisible) {
                // This handler is enabled only while the sheet is visible, so back closes the
                // sheet first. Once the sheet is hidden, back falls through to the next handler.
                scope.launch {
                    bottomSheetState.hide()
                }
            }

            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    ConversationTopBar(
                        content = uiState,
                        boundData = boundsState,
                        onBackClick = onBackClick,
                        navigateToTicketDetail = navigateToTicketDetail,
                        onMenuClicked = onMenuClicked,
                        onTitleClicked = {
                            onTitleClicked()
                            hideKeyboardAndShowBottomSheet()
                        },
                    )
                },
                bottomBar = {
                    ConversationBottomBar(
                        content = uiState,
                        onInputChange = onInputChange,
                        onGifClick = onGifClick,
                        onGifSearchQueryChange = onGifSearchQueryChange,
                        onMediaSelected = onMediaSelected,
                        onNewConversationClicked = onNewConversationClicked,
                        onTrackClickedInput = trackClickedInput,
                        onTyping = onTyping,
                        scrollState = scrollState,
                        onSendMessage = onSendMessage,
                        onMediaInputSelected = {
                            onMediaInputSelected()
                            hideKeyboardAndShowBottomSheet()
                        },
                    )
                },
                snackbarHost = {
                    SnackbarHost(
                        hostState = snackbarHostState,
                    )
                },
                backgroundColor = Color.Transparent,
                content = { innerPadding ->
                    ConversationContent(
                        state = uiState,
                        innerPadding = innerPadding,
                        onRetryClick = onRetryClick,
                        scrollState = scrollState,
                        boundData = boundsState,
                        onSuggestionClick = onSuggestionClick,
                        onReplyClicked = onReplyClicked,
                        onRetryMessageClicked = onRetryMessageClicked,
                        onRetryImageClicked = onRetryImageClicked,
                        onSubmitAttribute = onSubmitAttribute,
                        navigateToTicketDetail = navigateToTicketDetail,
                        onCreateTicket = onCreateTicket,
                    )
                },
            )
        },
        modifier = modifier.imePadding(),
    )
}

/**
 * Preview of a conversation with content, built from the preview factories with every other
 * callback left as its default.
 */
@IntercomPreviews
@Composable
private fun ConversationScreenContentPreview() {
    IntercomTheme {
        ConversationScreenContent(
            uiState = ConversationUiStateFactory.createContent(LegacyFactory.create()),
            onNewConversationClicked = {},
        )
    }
}

/**
 * Preview of the new-conversation state, with no existing messages in the UI state.
 */
@IntercomPreviews
@Composable
private fun NewConversationScreenContentPreview() {
    IntercomTheme {
        ConversationScreenContent(
            uiState = ConversationUiStateFactory.createNewConversation(),
            onNewConversationClicked = {},
        )
    }
}
