/*
 * Wraps a route string in a value class, so routes are typed apart from plain strings.
 */
package com.lanvovia.stoic.core.basescreen

@JvmInline
value class ScreenRoute(val value: String)
