/*
 * Defines the database entry point, which adds dummy queries to the cache-registry database and
 * hands schema lookup and construction to KClass extension functions.
 */
package com.lanvovia.stoic.database

import com.lanvovia.stoic.database.database.getSchema
import com.lanvovia.stoic.database.database.newInstance
import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface Database : Transacter, com.lanvovia.stoic.lib.cacheregistry.impl.Database {
  val dummyQueries: DummyQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = Database::class.getSchema()

    /**
     * Lets callers write Database(driver, adapter); the adapter decodes cache_registry rows.
     */
    operator fun invoke(
      driver: SqlDriver,
      cache_registryAdapter: Cache_registry.Adapter
    ): Database = Database::class.newInstance(
      driver = driver,
      cache_registryAdapter = cache_registryAdapter
    )
  }
}
