/*
 * Keeps tokens in AppPreference under two fixed keys while still consulting a legacy store. Reads
 * try the current preference first and use the legacy value only when that is null, deletes clear
 * both stores, and save writes only to the current one.
 */
package com.lanvovia.stoic.auth.data

import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.lib.preference.api.AppPreference

internal class AuthTokenPersistenceImpl(
  private val prefs: AppPreference,
  private val legacyPrefs: LegacyAuthPreferencesProxy
) : AuthTokenPersistence {

  override suspend fun save(tokens: AuthTokens) {
    with(tokens) {
      prefs.save(REFRESH_TOKEN_PREF_KEY, refreshToken.value)
      prefs.save(ACCESS_TOKEN_PREF_KEY, accessToken.value)
    }
  }

  override suspend fun deleteAccess() {
        prefs.delete(ACCESS_TOKEN_PREF_KEY)
        legacyPrefs.deleteAccess()
  }

  override suspend fun deleteRefresh() {
        prefs.delete(REFRESH_TOKEN_PREF_KEY)
        legacyPrefs.deleteRefresh()
  }

  override suspend fun read(): AuthTokens? {
    // Yields a pair only when both tokens are found, in either store; if the access token is
    // missing, the refresh token is never read.
    return readAccess()?.let { accessToken ->
      readRefresh()?.let { refreshToken ->
        AuthTokens(accessToken, refreshToken)
      }
    }
  }

  override suspend fun readAccess(): AccessToken? {
        return prefs.get(ACCESS_TOKEN_PREF_KEY)?.let { AccessToken(it) }
            ?: legacyPrefs.readAccess()
  }

  override suspend fun readRefresh(): RefreshToken? {
        return prefs.get(REFRESH_TOKEN_PREF_KEY)?.let { RefreshToken(it) }
            ?: legacyPrefs.readRefresh()

    }
}
