/*
 * Ties a SqlDriver and the valid_until adapter into one database whose cacheRegistryQueries share
 * that driver. Its schema is version 1, and creating it makes cache_registry with a text primary
 * key and an integer expiry column.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl.impl

import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.lanvovia.stoic.lib.cacheregistry.impl.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val cache_registryAdapter: Cache_registry.Adapter
) : TransacterImpl(driver), Database {
  /**
   * Passes this so the query code can reach the adapter and the query object's own listener lists.
   */
  public override val cacheRegistryQueries: CacheRegistryQueriesImpl = CacheRegistryQueriesImpl(this,
      driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE cache_registry(
          |  key TEXT NOT NULL PRIMARY KEY,
          |  valid_until INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
