/*
 * Bridges the public Database companion to the internal implementation by returning its Schema
 * object and constructing DatabaseImpl; JvmName fixes the Java class name.
 */
@file:JvmName("DatabaseImplKt")

package com.lanvovia.stoic.database.database

import com.lanvovia.stoic.database.Database
import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public fun KClass<Database>.getSchema(): SqlDriver.Schema = DatabaseImpl.Schema

public fun KClass<Database>.newInstance(
  driver: SqlDriver,
  cache_registryAdapter: Cache_registry.Adapter
): Database = DatabaseImpl(driver, cache_registryAdapter)
