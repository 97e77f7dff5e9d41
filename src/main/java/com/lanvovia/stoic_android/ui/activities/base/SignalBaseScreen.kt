/*
 * Marks a screen with signals to wire; BaseActivity calls configureSignals first in onCreate.
 */
package com.lanvovia.stoic_android.ui.activities.base

import com.lanvovia.stoic_android.ui.Screen

interface SignalBaseScreen : Screen {

    fun configureSignals()
}
