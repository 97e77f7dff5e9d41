/*
 * Defines the queries on cache_registry rows: read all rows or one key's row, either as
 * Cache_registry or through a mapper, and save or delete rows.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.LocalDateTime

interface CacheRegistryQueries : Transacter {
  fun <T : Any> get_all(mapper: (String, LocalDateTime) -> T): Query<T>

  fun get_all(): Query<Cache_registry>

  fun <T : Any> get(key: String, mapper: (String, LocalDateTime) -> T): Query<T>

  fun get(key: String): Query<Cache_registry>

  fun save(key: String, valid_until: LocalDateTime)

  fun delete_all()

  fun delete(key: String)
}
