/*
 * Answers remote config locally: init always reports success, and boolean lookups map two known
 * keys to flags in Config, while any other key gives false.
 */
package com.lanvovia.stoic_android.helpers.mockApi

import com.lanvovia.helpers.Config
import com.lanvovia.stoic_android.logic.RemoteConfigProvider

internal class RemoteConfigMockProvider : RemoteConfigProvider{
    override suspend fun init(): Boolean {
        return true
    }

    override suspend fun getBooleanConfig(key: String): Boolean {
        return when (key) {
            "stoic_token_banner_enabled" -> Config.remoteConfigTokenEnabled
            "infographics_banner_enabled" -> Config.remoteConfigInfographicsEnabled
            else -> false
        }
    }
}
