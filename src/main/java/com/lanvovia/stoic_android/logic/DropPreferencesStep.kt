/*
 * Wraps dropPreferences in a suspend lambda so it runs only when invoked.
 */
package com.lanvovia.stoic_android.logic

import android.content.Context

internal fun dropPreferencesStep(context: Context): suspend () -> Unit =
    { dropPreferences(context) }
