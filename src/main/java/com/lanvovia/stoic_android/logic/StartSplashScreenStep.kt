package com.lanvovia.stoic_android.logic

/**
 * Defers startSplashScreen; the screen starts only when the lambda is invoked.
 */
internal fun startSplashScreenStep(context: Any): suspend () -> Unit =
    { startSplashScreen(context) }
