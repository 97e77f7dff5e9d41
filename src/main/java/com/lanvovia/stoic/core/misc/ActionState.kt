/*
 * The stages of a one-off action: idle, running, succeeded, or failed with its exception.
 */
package com.lanvovia.stoic.core.misc

sealed class ActionState {
    object NotLoaded : ActionState()
    object Success : ActionState()
    object Loading : ActionState()
    data class Error(val err: Exception) : ActionState()
}
