/*
 * Serializable request carrying a name, a partial flag, and strategy and exchange references.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountRequest(
  val strategy: AccountStrategy,
  val name: String,
  val exchange: Exchange,
  val partial: Boolean
) {
  /**
   * Each reference wraps only a numeric id.
   */
  @Serializable
  data class AccountStrategy(val id: Long)
  @Serializable
  data class Exchange(val id: Long)
}
