/*
 * Gives access to the older token storage, which AuthTokenPersistenceImpl clears alongside the
 * current keys and reads only as a fallback.
 */
package com.lanvovia.stoic.auth.data

import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.RefreshToken

@Deprecated(message = "refactoring hack")
interface LegacyAuthPreferencesProxy {
  suspend fun deleteAccess()

  suspend fun deleteRefresh()

  suspend fun readAccess(): AccessToken?

  suspend fun readRefresh(): RefreshToken?
}
