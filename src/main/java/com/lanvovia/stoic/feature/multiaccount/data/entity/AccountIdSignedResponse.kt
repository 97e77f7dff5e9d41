/*
 * Serializable wrapper holding one string, account_id_signed; property names serve as keys.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AccountIdSignedResponse(
    val account_id_signed: String
)
