/*
 * One serializable returns point: datetime and value are required strings, and balance may be
 * null.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ReturnsHistory(
    val datetime: String,
    val value: String,
    val balance: String?
)
