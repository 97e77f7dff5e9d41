/*
 * Registers app-scoped singletons for the SQLDelight storage layer. An Android SQLite driver is
 * built from the generated schema and feeds the single Database. That Database gets an adapter for
 * the cache registry table's LocalDateTime columns. The CacheRegistry implementation receives the
 * same Database together with a clock lambda.
 */
package com.lanvovia.stoic.database.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.database.Database
import com.lanvovia.stoic.database.adapter.LocalDateTimeAdapter
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.lanvovia.stoic.lib.cacheregistry.impl.CacheRegistryImpl
import com.lanvovia.stoic.lib.cacheregistry.impl.Cache_registry
import com.lanvovia.stoic.lib.cacheregistry.impl.Database as CacheRegistryDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import org.koin.core.module.Module
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

val databaseModule: Module = scopedModule(appScope) {

    // The driver takes the Android context from Koin and opens the database with the generated
    // schema.
    scoped<SqlDriver> { AndroidSqliteDriver(schema = Database.Schema, context = get()) }
    scoped { Database(get(), Cache_registry.Adapter(LocalDateTimeAdapter)) }
    // Exposes the already-scoped Database under the cache registry's type, so both share one
    // instance and connection.
    scoped<CacheRegistryDatabase> { get<Database>() }
    scoped<CacheRegistry> {
        // The lambda supplies the registry's notion of the current local time.
        CacheRegistryImpl(get()) {
            try {
                LocalDateTime.now()
            } catch (ignore: Exception) {
                // Fall back to UTC when the default time zone can't be resolved
                LocalDateTime.now(ZoneId.of("UTC"))
            }
        }
    }
}

private const val IS_IN_MEMORY_DATABASE = true
