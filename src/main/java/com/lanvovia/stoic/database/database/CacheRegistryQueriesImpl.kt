/*
 * Runs SQL against the cache_registry table through the driver. Reads return Query objects that
 * register in the get or get_all listener list, and every write notifies both lists so those
 * queries re-run. Each row is decoded by reading the key string and the valid_until long, which
 * the database's adapter turns into a LocalDateTime.
 */
package com.lanvovia.stoic.database.database

import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.lanvovia.stoic.lib.cacheregistry.impl.CacheRegistryQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.LocalDateTime

internal class CacheRegistryQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), CacheRegistryQueries {
  /**
   * Holds the listeners of live single-key queries; every write notifies this list.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  internal val get_all: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column 0 is key and column 1 is valid_until, in the order the schema creates them; both are
   * NOT NULL, which the !! calls rely on.
   */
  override fun <T : Any> get(key: String, mapper: (
    key_: String,
    valid_until: LocalDateTime
  ) -> T): Query<T> = GetQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.cache_registryAdapter.valid_untilAdapter.decode(cursor.getLong(1)!!)
    )
  }

  override fun get(key: String): Query<Cache_registry> = get(key) { key_, valid_until ->
    Cache_registry(
      key = key_,
      valid_until = valid_until
    )
  }

  override fun <T : Any> get_all(mapper: (
    key: String,
    valid_until: LocalDateTime
  ) -> T): Query<T> = Query(-284928206, get_all, driver, "CacheRegistry.sq", "get_all", """
  |SELECT *
  |FROM cache_registry
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.cache_registryAdapter.valid_untilAdapter.decode(cursor.getLong(1)!!)
    )
  }

  override fun get_all(): Query<Cache_registry> = get_all { key, valid_until ->
    Cache_registry(
      key = key,
      valid_until = valid_until
    )
  }

  /**
   * INSERT OR REPLACE means that saving an existing key overwrites its valid_until instead of
   * failing on the primary key.
   */
  override fun save(key: String, valid_until: LocalDateTime) {
    driver.execute(1432672707, """
        |INSERT OR REPLACE
        |INTO cache_registry
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(1, key)
      bindLong(2, database.cache_registryAdapter.valid_untilAdapter.encode(valid_until))
    }
    // Notifies both lists, because a write can change any single-key result as well as the
    // full-table result.
    notifyQueries(1432672707, {
        database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  override fun delete(key: String) {
    driver.execute(1982899313, """
        |DELETE FROM cache_registry
        |WHERE key = ?
        """.trimMargin(), 1) {
      bindString(1, key)
    }
    notifyQueries(1982899313, {
        database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  override fun delete_all() {
    driver.execute(-341594925, """DELETE FROM cache_registry""", 0)
    notifyQueries(-341594925, {
        database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  /**
   * Binds the key each time it executes, so every re-run after a notification reads fresh rows.
   */
  private inner class GetQuery<out T : Any>(
    private val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(738940496, """
    |SELECT *
    |FROM cache_registry
    |WHERE key = ?
    """.trimMargin(), 1) {
      bindString(1, key)
    }

    override fun toString(): String = "CacheRegistry.sq:get"
  }
}
