/*
 * Wraps a one-time token string in its own inline value type.
 */
package com.lanvovia.stoic.auth.domain.entity

@JvmInline
value class OneTimeToken(val value: String)
