/*
 * Gives an access token string its own type; @JvmInline usually avoids boxing it.
 */
package com.lanvovia.stoic.auth.domain.entity

@JvmInline
value class AccessToken(val value: String)
