package com.lanvovia.stoic_android.logic

/**
 * Defers dropPreferences; nothing runs until the returned lambda is invoked.
 */
internal fun dropPreferencesStep(context: Any): suspend () -> Unit =
    { dropPreferences(context) }
