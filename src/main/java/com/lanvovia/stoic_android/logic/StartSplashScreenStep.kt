/*
 * Wraps starting the splash screen in a suspend step that runs when invoked.
 */
package com.lanvovia.stoic_android.logic

import android.content.ContextWrapper

internal fun startSplashScreenStep(context: ContextWrapper): suspend () -> Unit =
    { startSplashScreen(context) }
