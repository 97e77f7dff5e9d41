/*
 * Extension members on Database's class that return DatabaseImpl's schema and build a DatabaseImpl
 * from a driver and adapter, keeping the implementation type internal.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl.impl

import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.lanvovia.stoic.lib.cacheregistry.impl.Database
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver,
    cache_registryAdapter: Cache_registry.Adapter): Database = DatabaseImpl(driver,
    cache_registryAdapter)
