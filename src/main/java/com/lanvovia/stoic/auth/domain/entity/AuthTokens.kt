/*
 * Pairs an access token with a refresh token, compared by value.
 */
package com.lanvovia.stoic.auth.domain.entity

data class AuthTokens(
    val accessToken: AccessToken,
    val refreshToken: RefreshToken
)
