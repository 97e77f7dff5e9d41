/*
 * Holds one stored row, a key and its expiry time; Adapter converts valid_until to and from a Long
 * column.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

data class Cache_registry(
  val key: String,
  val valid_until: LocalDateTime
) {
  override fun toString(): String = """
  |Cache_registry [
  |  key: $key
  |  valid_until: $valid_until
  |]
  """.trimMargin()

  class Adapter(
    val valid_untilAdapter: ColumnAdapter<LocalDateTime, Long>
  )
}
