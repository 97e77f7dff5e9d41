/*
 * Remote config source: call init before reading boolean flags.
 */
package com.lanvovia.stoic_android.logic

interface RemoteConfigProvider {
    suspend fun init(): Boolean
    suspend fun getBooleanConfig(key: String): Boolean
}
