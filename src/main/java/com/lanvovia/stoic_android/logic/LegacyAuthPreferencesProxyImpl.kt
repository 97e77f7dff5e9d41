/*
 * Adapts LegacyAuthPreferences to the LegacyAuthPreferencesProxy interface, wrapping stored access
 * and refresh strings in AccessToken and RefreshToken and deleting them on request.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.model.preferences.LegacyAuthPreferences
import com.lanvovia.stoic.auth.data.LegacyAuthPreferencesProxy
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.RefreshToken

@Deprecated(message = "refactoring hack")
class LegacyAuthPreferencesProxyImpl : LegacyAuthPreferencesProxy {
    override suspend fun readAccess(): AccessToken? {
        // A missing stored value yields null rather than a wrapped token.
        return LegacyAuthPreferences.accessToken.get()?.let { AccessToken(it) }
    }

    override suspend fun readRefresh(): RefreshToken? {
        return LegacyAuthPreferences.refreshToken.get()?.let { RefreshToken(it) }
    }

    override suspend fun deleteAccess() {
        LegacyAuthPreferences.accessToken.delete()
    }

    override suspend fun deleteRefresh() {
        LegacyAuthPreferences.refreshToken.delete()
    }
}
