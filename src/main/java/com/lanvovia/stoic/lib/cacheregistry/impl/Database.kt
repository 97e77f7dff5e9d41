/*
 * Provides the database entry point: Schema and invoke hand off to the schema and newInstance
 * extensions on Database::class, and invoke needs a driver and an adapter for valid_until.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl

import com.lanvovia.stoic.lib.cacheregistry.impl.impl.newInstance
import com.lanvovia.stoic.lib.cacheregistry.impl.impl.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface Database : Transacter {
  val cacheRegistryQueries: CacheRegistryQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = Database::class.schema

    operator fun invoke(driver: SqlDriver, cache_registryAdapter: Cache_registry.Adapter):
        Database = Database::class.newInstance(driver, cache_registryAdapter)
  }
}
