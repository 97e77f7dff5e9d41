/*
 * Serializable holder for the single jws string of a login response.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CoinbaseStoicLoginResponse(
  val jws: String
)
