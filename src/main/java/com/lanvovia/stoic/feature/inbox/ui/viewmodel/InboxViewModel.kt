/*
 * Runs an inbox story feed that starts with three placeholder cards and loads stories from the
 * repository when created and whenever more are requested. The list, the load phase and the
 * pagination flag are exposed as Compose state. loadStories uses the last real card's id as a
 * cursor, sets the phase in listState and maps each result into a Data card with a formatted date.
 * It then appends the new cards after dropping placeholders and sets canPaginate from the page
 * size. openStory records a click and navigates to the story route.
 */
package com.lanvovia.stoic.feature.inbox.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_TIME_DATE_FULL
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.github.michaelbull.result.getOr
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import unnamed.InboxRepository
import java.util.UUID

class InboxViewModel(
    val navController: StoicNavController,
    val repository: InboxRepository,
    val showToobar: Boolean
) : ViewModel(), AnalyticViewModel {

    /**
     * Data is a fetched story; PlaceHolder carries PlaceholderLabelTextSize values in its text
     * fields and empty image and content, and the first completed load removes it.
     */
    sealed class InboxCard{
        data class Data(
            override val id: String,
            override val title: String,
            override val description: String,
            override val imageUrl: String,
            override val publushedDt: String,
            override val content: String,
            override val isNew: Boolean
        ): InboxCard()
        data class PlaceHolder(
            override val id: String,
            override val title: String,
            override val description: String,
            override val imageUrl: String,
            override val publushedDt: String,
            override val content: String,
            override val isNew: Boolean,
        ): InboxCard()

        abstract val id: String
        abstract val title: String
        abstract val description: String
        abstract val imageUrl: String
        abstract val publushedDt: String
        abstract val content: String
        abstract val isNew: Boolean
    }

    data class ViewState(
        val navController: StoicNavController,
        val inboxList: List<InboxCard>
    )

    /**
     * Set to LOADING or PAGINATING when each loadStories run starts and back to IDLE when it ends,
     * even after a failed fetch.
     */
    var listState by mutableStateOf(ListState.IDLE)

    fun openStory(
        id: String,
        title: String
    ) {
        Avo.inboxStoryClick(
            articleId = id,
            articleTitle = title
        )
        navController.navigate(StoicRoute.InboxStory(id).path)
    }

    var state by mutableStateOf(
        ViewState(
            navController = navController,
            inboxList = listOf(
                placeholder(),
                placeholder(),
                placeholder()
            )
        )
    )
        private set

    /**
     * A random UUID id keeps the three otherwise identical placeholders from being equal data
     * objects.
     */
    private fun placeholder() = InboxCard.PlaceHolder(
        id = UUID.randomUUID().toString(),
        title = PlaceholderLabelTextSize.Medium.value,
        description = PlaceholderLabelTextSize.ExtraBig.value,
        imageUrl = "",
        content = "",
        isNew = false,
        publushedDt = PlaceholderLabelTextSize.Small.value
    )

    /**
     * Serves both as the request limit and as the threshold for canPaginate.
     */
    val PAGE_SIZE = 6

    /**
     * Stays true until a page returns fewer than PAGE_SIZE cards, which includes a failed fetch.
     */
    var canPaginate by mutableStateOf(true)
        private set

    init {
        loadStories()
    }

    fun loadStories(nextPage: Boolean = false) {
        viewModelScope.launch {
            // With no real card yet (only placeholders or an empty list), the cursor is null and
            // the first page is requested again.
            val lastLoadedItem = if (nextPage) {
                state.inboxList.lastOrNull()
                    ?.let { it as? InboxCard.Data }
                    ?.id
            } else {
                null
            }

            listState = when (nextPage) {
                true -> ListState.PAGINATING
                else -> ListState.LOADING
            }

            // getOr turns an error result into an empty page, so a failure appends nothing.
            val result = repository.getInboxFeed(
                afterId = lastLoadedItem,
                limit = PAGE_SIZE
            ).getOr(emptyList())

            val newCards = result.map {
                // A publish_dt that LocalDateTime cannot parse becomes an empty string instead of
                // throwing.
                InboxCard.Data(
                    id = it.id,
                    title = it.title,
                    description = it.description,
                    imageUrl = it.image,
                    content = it.content,
                    isNew = it.is_new,
                    publushedDt = runCatching { LocalDateTime.parse(it.publish_dt) }
                        .getOrNull()
                        ?.format(UI_DATE_TIME_FORMATTER_TIME_DATE_FULL)
                        ?: ""
                )
            }

            // Placeholders are dropped once real cards arrive
            state = state.copy(inboxList = state.inboxList.filterIsInstance<InboxCard.Data>() + newCards)

            // For example, 6 cards keeps paging on, while 4 or 0 turns it off.
            canPaginate = newCards.size >= PAGE_SIZE
            listState = ListState.IDLE
        }
    }

    override fun trackScreenOpened() {
        Avo.inboxShow()
    }

    fun loadNextStories() {
        loadStories(nextPage = true)
    }

}
