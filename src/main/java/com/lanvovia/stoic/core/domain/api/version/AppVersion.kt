/*
 * Wraps a version name string in a distinct type that Kotlin can inline at runtime.
 */
package com.lanvovia.stoic.core.domain.api.version

@JvmInline
value class AppVersion(val value: String)
