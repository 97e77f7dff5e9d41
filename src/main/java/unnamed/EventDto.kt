package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixed serial name stays stable across renames; is_new and action may be absent and default to
 * false and null.
 */
@Serializable
@SerialName("EventDto")
data class EventDto(
    val id: String,
    val title: String,
    val description: String,
    val image: String,
    val publish_dt: String,
    val content: String,
    // Whether the story should be new to user at the moment of appearance
    val is_new: Boolean = false,
    val action: ActionDto? = null
)
