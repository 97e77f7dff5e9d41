/*
 * Serializable action record; its type maps to the action_type key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionDto(
    @SerialName("action_type")
    val actionType: String,

    val text: String,
    val link: String
)
