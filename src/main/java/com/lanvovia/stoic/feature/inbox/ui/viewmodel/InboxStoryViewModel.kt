/*
 * Loads one inbox story by id and exposes it to the UI as a state flow of ViewState, which starts
 * with a placeholder card until the repository answers. Construction starts loadStory. It maps the
 * repository record into InboxCard.Data, formats the publish time and resolves the raw action into
 * an external link or an in-app route. onActionClick later reports the click to analytics, then
 * either navigates with the shared navController or opens the link in a custom tab.
 */
package com.lanvovia.stoic.feature.inbox.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_TIME_DATE_FULL
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.deeplink.processor.getStoicRouteFromDeeplink
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.lib.chrometabs.CustomTabsHelper
import com.github.michaelbull.result.get
import com.github.michaelbull.result.onFailure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import unnamed.InboxRepository

class InboxStoryViewModel(
    val navController: StoicNavController,
    val repository: InboxRepository,
    val financesRepository: FinancesRepository,
    val storyId: String
) : ViewModel(), AnalyticViewModel {

    /**
     * The type is internal, so code outside this module sees only the text and the raw link, not
     * how the click will be handled.
     */
    data class Action(
        val text: String,
        val link: String,
        internal val type: ActionLinkType
    )

    /**
     * Being sealed lets the when in onActionClick cover every case without an else branch.
     */
    sealed class ActionLinkType {
        data class ExternalLinkType(val externalLink: String) : ActionLinkType()
        data class DeepLinkType(val originalScreen: String, val stoicRoute: String) : ActionLinkType()
    }

    sealed class InboxCard {
        abstract val id: String
        abstract val title: String
        abstract val description: String
        abstract val imageUrl: String
        abstract val publushedDt: String
        abstract val content: String
        abstract val isNew: Boolean
        abstract val action: Action?

        data class Data(
            override val id: String,
            override val title: String,
            override val description: String,
            override val imageUrl: String,
            override val publushedDt: String,
            override val content: String,
            override val isNew: Boolean,
            override val action: Action?,
        ) : InboxCard()

        /**
         * Its text fields hold placeholder label sizes rather than real text, and action defaults
         * to null, so no action is offered while loading.
         */
        data class PlaceHolder(
            override val id: String,
            override val title: String,
            override val description: String,
            override val imageUrl: String,
            override val publushedDt: String,
            override val content: String,
            override val isNew: Boolean,
            override val action: Action? = null,
        ) : InboxCard()
    }

    /**
     * This card is used both before the first load finishes and when the repository returns no
     * story; id and imageUrl are empty strings.
     */
    private val placeholder =
        InboxCard.PlaceHolder(
            id = "",
            title = PlaceholderLabelTextSize.Medium.value,
            description = PlaceholderLabelTextSize.ExtraBig.value,
            imageUrl = "",
            publushedDt = PlaceholderLabelTextSize.Small.value,
            content = PlaceholderLabelTextSize.Giant.value,
            isNew = false
        )

    /**
     * The navController travels with the card, so the UI can navigate from the state alone.
     */
    data class ViewState(
        val navController: StoicNavController,
        val inboxCard: InboxCard
    )

    val state: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState(navController, placeholder))

    /**
     * Loading starts at construction, so state changes shortly after creation without any call
     * from the UI.
     */
    init {
        loadStory()
    }

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared. A failed result is logged as an error, and get() then yields null. That falls
     * into the null branch, which logs a warning as well and resets the card to the placeholder.
     */
    fun loadStory() {
        viewModelScope.launch {
            repository.getStoryById(storyId).onFailure {
                loge(it) { "Failed to load story by id $storyId" }
            }.get().also { dto ->
                if (dto == null) {
                    logw { "Failed to load story by id $storyId" }
                    state.value = state.value.copy(inboxCard = placeholder)
                } else {
                    // The show event is sent only when a story was actually received, once per
                    // successful load.
                    Avo.inboxStoryShow(dto.id,dto.title)
                    // An unparseable publish_dt becomes an empty string instead of throwing. An
                    // actionType of EXTERNAL_LINK keeps the link as is, and INTERNAL_LINK is
                    // resolved through the deeplink processor. Any other string yields no type.
                    state.value = state.value.copy(
                        inboxCard = InboxCard.Data(
                            id = dto.id,
                            title = dto.title,
                            description = dto.description,
                            imageUrl = dto.image,
                            publushedDt = runCatching { LocalDateTime.parse(dto.publish_dt) }.getOrNull()
                                ?.format(UI_DATE_TIME_FORMATTER_TIME_DATE_FULL)
                                .orEmpty(),
                            content = dto.content,
                            isNew = dto.is_new,
                            action = dto.action?.let { actionDto ->
                                val actionType = when (actionDto.actionType) {
                                    "EXTERNAL_LINK" -> ActionLinkType.ExternalLinkType(actionDto.link)
                                    "INTERNAL_LINK" -> getStoicRouteFromDeeplink(actionDto.link)?.let {
                                        // originalScreen is kept for the analytics event, and the
                                        // route path is kept for navigation.
                                        ActionLinkType.DeepLinkType(
                                            originalScreen = it.originalScreen,
                                            stoicRoute = it.route.path
                                        )
                                    }
                                    else -> null
                                }
                                // A missing type drops the whole action. For example,
                                // INTERNAL_LINK with a link the processor cannot resolve leaves
                                // action null.
                                actionType?.let {
                                    Action(
                                        text = actionDto.text,
                                        link = actionDto.link,
                                        type = actionType
                                    )
                                }
                            }
                        )
                    )
                }
            }
        }
    }

    override fun trackScreenOpened() {

    }

    /**
     * Both branches report the story id and the title of the card currently in state. actionType
     * receives the originalScreen for deep links and the full URL for external links.
     */
    fun onActionClick(action: Action, context: Context){
        val actionLinkType = action.type
        when(actionLinkType){
            is ActionLinkType.DeepLinkType -> {
                Avo.inboxActionClick(
                    storyId = storyId,
                    storyTitle = state.value.inboxCard.title,
                    actionType = actionLinkType.originalScreen
                )
                // Navigation uses the route path string taken from the resolved deep link.
                navController.navigate(actionLinkType.stoicRoute)
            }
            is ActionLinkType.ExternalLinkType -> {
                Avo.inboxActionClick(
                    storyId = storyId,
                    storyTitle = state.value.inboxCard.title,
                    actionType = actionLinkType.externalLink
                )
                // When custom tabs are unsupported, nothing is opened, although the click has
                // already been reported above.
                if(CustomTabsHelper.isCustomTabsSupported(context)){
                    CustomTabsHelper.openInChromeTabs(actionLinkType.externalLink, context)
                }

            }
        }
    }
}
