/*
 * Wraps a refresh token string as its own inline type, with one shared Empty instance.
 */
package com.lanvovia.stoic.auth.domain.entity

@JvmInline
value class RefreshToken(val value: String) {
    companion object {
        val Empty = RefreshToken("")
    }
}
