/*
 * Serializable holder for a single jws string, the response's only field.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class BinanceStoicLoginResponse (
    val jws : String
)
