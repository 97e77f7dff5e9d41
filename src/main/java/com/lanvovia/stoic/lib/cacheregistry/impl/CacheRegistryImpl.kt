/*
 * Records an expiry time for each cache key in the database and answers freshness checks against
 * the injected clock. Every call runs its query on the IO dispatcher. save stores the current time
 * plus the given minutes, and expired reads that time back to compare.
 */
package com.lanvovia.stoic.lib.cacheregistry.impl

import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class CacheRegistryImpl(private val db: Database, private val currentDateTimeProvider: () -> LocalDateTime) :
    CacheRegistry {
    override suspend fun save(key: String, expireInMinutes: Long) {
        withContext(Dispatchers.IO) {
            // For example, if the clock reads 10:00 and 3 minutes are given, 10:03 is stored.
            val time = currentDateTimeProvider().plus(Duration.ofMinutes(expireInMinutes))
            db.cacheRegistryQueries.save(key = key, valid_until = time)
        }
    }

    override suspend fun delete(key: String) {
        withContext(Dispatchers.IO) {
            db.cacheRegistryQueries.delete(key)
        }
    }

    override suspend fun expired(key: String): Boolean =
        withContext(Dispatchers.IO) {
            val cache_registry = db.cacheRegistryQueries.get(key).executeAsOneOrNull()
            // A missing key counts as expired. At exactly valid_until, compareTo returns 0, so the
            // entry still counts as fresh.
            return@withContext cache_registry == null || currentDateTimeProvider()
                .compareTo(cache_registry.valid_until) > 0
        }

    override suspend fun contains(key: String) = withContext(Dispatchers.IO) {
        val cache_registry = db.cacheRegistryQueries.get(key).executeAsOneOrNull()
        return@withContext cache_registry != null
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            db.cacheRegistryQueries.delete_all()
        }
    }

}
