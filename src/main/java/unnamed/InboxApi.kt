package unnamed

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both calls hit the same feed path and differ only by query. last_id is sent already encoded,
 * unescaped. getStory yields a list, possibly empty.
 */
interface InboxApi {
    
    /**
     * Get list of events.
     *
     * @param lastId identifier of the last requested event
     * @param pageSize how much events to return from server
     */
    @GET("v3/stories/feed")
    suspend fun getStories(
        @Query("last_id", encoded = true) lastId: String?,
        @Query("page_size", encoded = true) pageSize: Int
    ): Result<List<EventDto>, AppError>
    
    /**
     * Get a single story by an ID.
     *
     * @return List of events. Should contain a story with such an ID or none.
     */
    @GET("v3/stories/feed")
    suspend fun getStory(
        @Query("story_id") id: String
    ): Result<List<EventDto>, AppError>
    
}
