/*
 * Implements the database by building one query object per table over a shared driver. Each query
 * object receives this instance so it can reach the adapter and the other query's listener lists.
 * Schema creates both tables at version 1.
 */
package com.lanvovia.stoic.database.database

import com.lanvovia.stoic.database.Database
import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val cache_registryAdapter: Cache_registry.Adapter
) : TransacterImpl(driver), Database {
  override val cacheRegistryQueries: CacheRegistryQueriesImpl =
      CacheRegistryQueriesImpl(this, driver)

  override val dummyQueries: DummyQueriesImpl = DummyQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE dummy(
          |  id TEXT NOT NULL PRIMARY KEY
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE cache_registry(
          |  key TEXT NOT NULL PRIMARY KEY,
          |  valid_until INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
    }

    // With version 1 as the only version, there is no upgrade step, so any call does nothing.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
