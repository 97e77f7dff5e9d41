/*
 * Wraps SQL over the cache_registry table, whose rows each hold a text key and a valid_until time
 * stored as an INTEGER and converted to and from LocalDateTime by the database's adapter. get and
 * get_all build Query objects tied to the get and get_all listener lists. save, delete and
 * delete_all each run one statement and then notify both lists, so every live query of either kind
 * re-runs after any write.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl.impl

import com.lanvovia.stoic.lib.cacheregistry.impl.CacheRegistryQueries
import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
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
   * Listener list for the per-key queries built by GetQuery; writes notify it so those queries
   * re-run.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  internal val get_all: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column 0 is the key and column 1 the stored long, which the adapter decodes; the !! depend on
   * both columns being NOT NULL in the schema.
   */
  public override fun <T : Any> get(key: String, mapper: (String, LocalDateTime) -> T): Query<T> =
      GetQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.cache_registryAdapter.valid_untilAdapter.decode(cursor.getLong(1)!!)
    )
  }

  /**
   * Default mapping that wraps each row in a Cache_registry.
   */
  public override fun get(key: String): Query<Cache_registry> = get(key, {
      cache_key: String, valid_until: LocalDateTime ->
    Cache_registry(cache_key, valid_until)
  })

  public override fun <T : Any> get_all(mapper: (String, LocalDateTime) -> T): Query<T> =
      Query(-284928206, get_all, driver, "CacheRegistry.sq", "get_all", """
  |SELECT *
  |FROM cache_registry
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.cache_registryAdapter.valid_untilAdapter.decode(cursor.getLong(1)!!)
    )
  }

  public override fun get_all(): Query<Cache_registry> = get_all({ key: String, valid_until:
      LocalDateTime ->
    Cache_registry(key, valid_until)
  })

  /**
   * A key is the primary key, so INSERT OR REPLACE overwrites an existing row's valid_until
   * instead of failing on a duplicate.
   */
  public override fun save(key: String, valid_until: LocalDateTime): Unit {
    driver.execute(1432672707, """
    |INSERT OR REPLACE
    |INTO cache_registry
    |VALUES (?, ?)
    """.trimMargin(), 2) {
      bindString(1, key)
      bindLong(2, database.cache_registryAdapter.valid_untilAdapter.encode(valid_until))
    }
    // Notifies both lists, since one write can change the whole-table result as well as any
    // single-key result.
    notifyQueries(1432672707, { database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  public override fun delete(key: String): Unit {
    driver.execute(1982899313, """
    |DELETE FROM cache_registry
    |WHERE key = ?
    """.trimMargin(), 1) {
      bindString(1, key)
    }
    notifyQueries(1982899313, { database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  public override fun delete_all(): Unit {
    // No parameters are bound, so the argument count is 0.
    driver.execute(-341594925, """DELETE FROM cache_registry""", 0)
    notifyQueries(-341594925, { database.cacheRegistryQueries.get_all + database.cacheRegistryQueries.get })
  }

  /**
   * Holds its key and rebinds it on each execute, so a notified query reads the current row for
   * that key.
   */
  private inner class GetQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(738940496, """
    |SELECT *
    |FROM cache_registry
    |WHERE key = ?
    """.trimMargin(), 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "CacheRegistry.sq:get"
  }
}
