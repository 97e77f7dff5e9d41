/*
 * Renders a scrolling inbox feed with Compose and loads more cards as the user nears its end.
 * Screen gets an InboxViewModel from Koin, passing the scope, the nav controller and a
 * show_toolbar flag, then hands it to ScreenRoot. ScreenRoot draws a toolbar, a LazyColumn of
 * cards and a footer. A derived flag computed from the scroll position drives a LaunchedEffect,
 * which calls loadNextStories only while the view model's listState is IDLE. Each card is either
 * Data, which is clickable and opens its story, or PlaceHolder, which is drawn with
 * stoicContentPlaceholder switched on.
 */
package com.lanvovia.stoic.feature.inbox.ui.screen

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.State
import com.lanvovia.stoic.feature.inbox.ui.viewmodel.ListState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.toolbar.DEFAULT_BACK_HANDLER
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.TrackScreenAnalytic
import com.lanvovia.stoic.feature.inbox.ui.viewmodel.InboxViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Screen where users can see the list of inbox cards.
 */
object InboxScreen : ComposableScreen {
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        nestedNavArgs: Bundle?,
        savedStateHandle: SavedStateHandle?
    ) {
        val viewModel: InboxViewModel = koinViewModel {
            // When nestedNavArgs is null, the view model receives null rather than false. When the
            // bundle exists but lacks the key, getBoolean returns its default, false.
            parametersOf(scope, navController, nestedNavArgs?.getBoolean("show_toolbar", false))
        }
        TrackScreenAnalytic(viewModel = viewModel)
        ScreenRoot(viewModel = viewModel)
    }

    @Composable
    fun ScreenRoot(viewModel: InboxViewModel) {
        Column {
            // A back handler is passed only when the view model asks for the toolbar. Otherwise
            // the argument is null.
            Toolbar(onBackClick = if (viewModel.showToobar) DEFAULT_BACK_HANDLER else null) {
                Text(text = "Inbox", style = Typography.header2)
            }


            val listState = rememberLazyListState()
            // True when the last visible item is close enough to the end of the list to load the next page
            val shouldPaginate = remember {
                // derivedStateOf re-reads layoutInfo on scroll but notifies readers only when the
                // Boolean result changes. With PAGE_SIZE 10 and 20 cards plus the footer,
                // totalItemsCount is 21 and the threshold is 21 - 10 + 2 = 13, so the flag turns
                // true once index 13 is visible. When nothing is laid out, the last index falls
                // back to 0.
                derivedStateOf {
                    val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                    val lastVisibleItem: Int = last?.index ?: 0
                    val totalItemCount = listState.layoutInfo.totalItemsCount

                    (viewModel.canPaginate) && (lastVisibleItem >= totalItemCount - viewModel.PAGE_SIZE + 2)
                }
            }

            // The effect runs on first composition and again each time the flag flips. It does not
            // run again while the flag stays at the same value.
            LaunchedEffect(shouldPaginate.value) {
                paginateInbox(shouldPaginate, viewModel)
            }


            LazyColumn(
                modifier = Modifier.padding(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Reading the view model's state here lets the list be rebuilt when inboxList
                // changes.
                val inboxList = viewModel.state.inboxList
                items(
                    count = inboxList.size,
                    key = { index -> inboxList[index].id },
                    contentType = { null }
                ) { index ->
                    inboxItemRoot(inboxList, viewModel, index)
                }

                // The footer is keyed on the current ListState, so a change of state gives it a
                // new key.
                item(key = viewModel.listState) {
                    ListFooter(viewModel)
                }
            }
        }
    }

    /** Asks for the next page once the list is scrolled near its end and no load is running. */
    private fun paginateInbox(shouldPaginate: State<Boolean>, viewModel: InboxViewModel) {
        // The IDLE check stops a second request from starting while a page is still loading or
        // paginating.
        if (shouldPaginate.value && viewModel.listState == ListState.IDLE) viewModel.loadNextStories()
    }

    /** A card; a loaded one opens its story. */
    @Composable
    private fun inboxItemRoot(inboxList: List<InboxViewModel.InboxCard>, viewModel: InboxViewModel, index: Int) {
        val card = inboxList[index]
        InboxColumntItem(
            modifier = Modifier.clickable(enabled = card is InboxViewModel.InboxCard.Data) {
                viewModel.openStory(card.id, card.title)
            },
            title = card.title,
            description = card.description,
            imageUrl = card.imageUrl,
            publushedDt = card.publushedDt,
            isNew = card.isNew,
            isLoading = card is InboxViewModel.InboxCard.PlaceHolder,
        )
    }

    /** A progress bar under the list while the next page loads. */
    @Composable
    private fun ListFooter(viewModel: InboxViewModel) {
        // Outside PAGINATING the footer emits nothing, so it takes no space.
        if (viewModel.listState == ListState.PAGINATING) LinearProgressIndicator(Modifier.fillMaxWidth())
    }

    @Composable
    fun InboxColumntItem(

        modifier: Modifier,
        title: String,
        description: String,
        imageUrl: String,
        publushedDt: String,
        isNew: Boolean,
        isLoading: Boolean
    ) {



        Column(modifier = modifier){

            // The GIF decoder factory lets animated GIFs play. The request is rebuilt on every
            // recomposition of the card.
            AsyncImage(model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .decoderFactory(GifDecoder.Factory())
            .build(),
                contentDescription = null,
                modifier = Modifier
                    .stoicContentPlaceholder(isLoading)
                    .height(250.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ){


                Text(
                    text = publushedDt,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .stoicContentPlaceholder(isLoading),
                    color = MaterialTheme.colors.neutral_50,
                    style = Typography.caption
                )

                // The New label has no placeholder modifier, so it shows even on a loading card
                // whose isNew is true.
                if (isNew){
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "New",
                        color = MaterialTheme.colors.primary_40,
                        style = Typography.caption
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The title, date and description all use the same placeholder flag, so a loading card
            // masks them together.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 8.dp).stoicContentPlaceholder(isLoading),
                color = MaterialTheme.colors.textTitleColor(),
                style = Typography.header2
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = description,
                modifier = Modifier.padding(horizontal = 8.dp).stoicContentPlaceholder(isLoading),
                color = MaterialTheme.colors.neutral_10,
                style = Typography.bodyS
            )
        }
    }
}
