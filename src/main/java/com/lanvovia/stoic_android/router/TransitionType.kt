/*
 * Sets how routeTo presents a destination: stacked on top, or replacing the task.
 */
package com.lanvovia.stoic_android.router

enum class TransitionType {
    Push,
    Replace
}
