/*
 * Loads inbox stories through InboxApi and stores each page that loads in an id-keyed StateFlow
 * map. Single-story lookups then skip the network for stories already seen.
 */
package unnamed

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InboxRepository constructor(
    val api: InboxApi
) {

    /**
     * Stories loaded so far, keyed by id.
     */
    val cache: MutableStateFlow<Map<String, EventDto>> = MutableStateFlow(mapOf())


    suspend fun getInboxFeed(
        afterId: String?,
        limit: Int
    ): Result<List<EventDto>, AppError> {
        val result = api.getStories(
            afterId,
            limit
        )

        if (result is Ok) {
            val storyList = result.value

            // Entries with the same id are overwritten by the newer page, and failed requests
            // leave the cache unchanged.
            cache.update { previousMap ->
                previousMap + storyList.associateBy { it.id }
            }
        }

        return result
    }

    suspend fun getStoryById(id: String): Result<EventDto, AppError> {
        cache.value[id]?.let {
            return Ok(it)
        }

        // A network result is returned but not cached, and first() throws if the API returns an
        // empty list.
        return when (val result = api.getStory(id)) {
            is Ok -> Ok(result.value.first())
            is Err -> result
        }
    }
}
