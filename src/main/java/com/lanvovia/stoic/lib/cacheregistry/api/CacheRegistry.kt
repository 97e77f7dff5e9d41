/*
 * Declares the suspend contract for giving cache keys an expiry, checking them and clearing them;
 * save defaults to three minutes.
 */
package com.lanvovia.stoic.lib.cacheregistry.api

interface CacheRegistry {
    suspend fun save(key: String, expireInMinutes : Long = DEFAULT_EXPIRE_IN_MINUTES)
    suspend fun delete(key: String)
    suspend fun expired(key: String): Boolean
    suspend fun contains(key: String): Boolean
    suspend fun deleteAll()
}

private const val DEFAULT_EXPIRE_IN_MINUTES = 3L

const val ONE_DAY_IN_MINUTES = 1440L
