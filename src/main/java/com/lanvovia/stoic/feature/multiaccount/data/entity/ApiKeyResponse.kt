/*
 * Models one API key record, with its exchange nested, as kotlinx-serializable data whose five
 * fields have no defaults and so are required.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyResponse(
    val id: String,
    val exchange: Exchange,
    val is_valid: Boolean,
    val created_at: String,
    val updated_at: String,
) {
    /**
     * Exchange needs its own annotation because the outer class's generated serializer must find a
     * serializer for this property type.
     */
    @Serializable
    data class Exchange(
        val id: Int,
        val name: String
    )
}
