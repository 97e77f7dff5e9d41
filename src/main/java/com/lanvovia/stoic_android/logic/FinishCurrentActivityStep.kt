/*
 * Wraps finishing the given activity in a suspend step that runs when invoked.
 */
package com.lanvovia.stoic_android.logic

import android.app.Activity

internal fun finishCurrentActivityStep(current: Activity): suspend () -> Unit =
    { finishCurrentActivity(current) }
