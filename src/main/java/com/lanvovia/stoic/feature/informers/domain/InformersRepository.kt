/*
 * Fetches informers per account from the API, converts them to domain models, stores them in
 * persistence and then marks the account's cache key fresh. Later calls inside the freshness
 * window read from persistence instead of the network unless skipCache is set. The exposed state
 * is the persistence flow itself, so every save reaches its observers.
 */
package com.lanvovia.stoic.feature.informers.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

class InformersRepository(
        private val api: InformersApi,
        private val persistence: InformersPersistence,
        private val cacheRegistry: CacheRegistry
){
    val state = persistence.state

    suspend fun getInformers(
            accountId: String?,
            skipCache: Boolean = false
    ): Result<InformersContainer, AppError>{
        // While the cache entry is still fresh, serve the stored informers
        if (!skipCache && !cacheRegistry.expired(CacheKeys.INFORMERS_CACHE(accountId))) {
            val cached = persistence.readInformers(accountId)
            // A fresh key with no stored entry, for example after drop clears persistence but
            // leaves the registry as it was, yields an error rather than a refetch.
            return if (cached != null) Ok(cached) else Err(GenericException("No data available"))
        }
        return when (val response = api.getInformers(accountId)) {
                is Ok -> {
                    val v = response.value

                    val informers = v.informers.map {
                        it.toDomainModel()
                    }

                    val banners = v.banners.map {
                        it.toDomainModel()
                    }

                    val informersContainer = InformersContainer(informers, banners)

                    // The cache key is written only after the data is stored, so the freshness
                    // mark follows the data it covers.
                    persistence.saveInformers(accountId, informersContainer)
                    cacheRegistry.save(CacheKeys.INFORMERS_CACHE(accountId))

                    Ok(informersContainer)
                }
                is Err -> {
                    // An API error is passed through unchanged and leaves both the stored data and
                    // the cache key untouched.
                    Err(response.error)
                }
            }
    }
}
