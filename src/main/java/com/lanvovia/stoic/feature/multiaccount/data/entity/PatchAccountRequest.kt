/*
 * Serializable request body carrying optional strategy and exchange references plus a required
 * partial flag.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PatchAccountRequest(
    val strategy: AccountStrategy? = null,
    val exchange: Exchange? = null,
    val partial: Boolean,
) {
    /**
     * Each nested wrapper serializes its reference as an object holding only an id.
     */
    @Serializable
    data class AccountStrategy(val id: Long)

    @Serializable
    data class Exchange(val id: Long)
}
