/*
 * Preference keys under which AuthTokenPersistenceImpl stores each token.
 */
package com.lanvovia.stoic.auth.data

internal const val REFRESH_TOKEN_PREF_KEY = "REFRESH_TOKEN"

internal const val ACCESS_TOKEN_PREF_KEY = "ACCESS_TOKEN"
