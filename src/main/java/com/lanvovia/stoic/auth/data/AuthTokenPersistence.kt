/*
 * Defines storage for the auth token pair: save writes both tokens, each token can be deleted on
 * its own, and reads return null when a token is absent.
 */
package com.lanvovia.stoic.auth.data

import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken

interface AuthTokenPersistence {

    suspend fun save(tokens: AuthTokens)

    suspend fun deleteAccess()

    suspend fun deleteRefresh()

    suspend fun read(): AuthTokens?

    suspend fun readAccess(): AccessToken?

    suspend fun readRefresh(): RefreshToken?
}
