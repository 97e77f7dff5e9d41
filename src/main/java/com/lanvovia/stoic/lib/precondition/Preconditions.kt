/*
 * Two top-level thread precondition functions; as written, calling either one returns immediately
 * with no effect.
 */
package com.lanvovia.stoic.lib.precondition

fun checkMainThread() {
}

fun checkBackgroundThread() {
}
