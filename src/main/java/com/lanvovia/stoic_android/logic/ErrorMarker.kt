/*
 * Marker for error results, carrying an optional human-readable message string.
 */
package com.lanvovia.stoic_android.logic

interface ErrorMarker : ErrorAwareResult {
    val message: String?
}
