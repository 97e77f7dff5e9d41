/*
 * Holds the number of accepted invites, which defaults to zero when the JSON omits the field.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ReferralInfoResponse(
    @SerialName("accepted_invites")
    val acceptedInvites: Int = 0,
)
