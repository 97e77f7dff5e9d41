/*
 * Sealed two-state marker for whether the app is in the foreground.
 */
package com.lanvovia.helpers

sealed class AppState {
    object Foreground : AppState()
    object Background : AppState()
}
