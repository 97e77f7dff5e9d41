/*
 * Fetches A/B experiment assignments from a remote API and keeps them in memory. Each request
 * sends the device id, the stored user's id if there is one, and a fixed platform attribute.
 * getExperiment reads the in-memory list and calls updateUserAttributes only when the list is
 * empty. It then looks up the experiment by id. Two concurrent cache misses may each call the API.
 */
package com.lanvovia.stoic.feature.abplatform.data

import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.feature.abplatform.data.entity.SendUserAttributesRequest
import com.lanvovia.stoic.feature.abplatform.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.abplatform.data.network.ABPlatformApi
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId
import com.lanvovia.stoic.feature.user.data.UserPersistence
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.coroutines.binding.binding
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class ABPlatformRepositoryImpl(
    private val api: ABPlatformApi,
    private val userPersistence: UserPersistence,
    private val deviceIdProvider: DeviceIdProvider,
) : ABPlatformRepository {

    /**
     * Null until the first successful update. A failed update leaves the previous value in place.
     */
    @Volatile
    private var experimentsCache: List<ABExperiment<ABExperiment.Variant>>? = null

    override suspend fun getExperiment(
        id: ABExperimentId,
        skipCache: Boolean
    ): Result<ABExperiment<ABExperiment.Variant>, AppError> = binding {
        // Any bind() failure ends the binding block with that error. If the cache is null and the
        // API fails, that error is returned. If the cache is filled but lacks the id, a
        // GenericException is returned without fetching again.
        withContext(Dispatchers.IO) {
            (experimentsCache
                ?: updateUserAttributes().bind())
                .firstOrNull { it.id == id }
                ?: Err(GenericException("experiment with id: '$id' not found")).bind()
        }
    }

    override suspend fun updateUserAttributes(): Result<List<ABExperiment<ABExperiment.Variant>>, AppError> {
        val deviceId = deviceIdProvider.get()
        // Null when no user is persisted, and the request is still sent.
        val userId = userPersistence.read()?.id
        val userAttributes = JsonObject(
            mapOf("platform" to JsonPrimitive("android"))
        )
        return api.setUserAttributes(
            SendUserAttributesRequest(deviceId.value, userId, userAttributes)
        ).map { it.toDomainModel() }
            .onSuccess { experimentsCache = it }
    }
}
