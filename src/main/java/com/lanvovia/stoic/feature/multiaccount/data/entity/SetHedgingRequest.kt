/*
 * Kotlinx-serializable request carrying an Int current and a Boolean default_hedging flag.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class SetHedgingRequest(
  val current: Int,
  val default_hedging: Boolean
)
