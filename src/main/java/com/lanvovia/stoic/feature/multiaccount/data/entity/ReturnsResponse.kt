/*
 * Kotlinx-serializable returns for one period: nullable string balance, currency and
 * profitability, plus a non-null history list.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ReturnsResponse(
  val period: String,
  val balance: String?,
  val currency: String?,
  val profitability: String?,
  val history: List<ReturnsHistory>
)
