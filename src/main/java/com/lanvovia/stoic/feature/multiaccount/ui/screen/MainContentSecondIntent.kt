/*
 * Zero-argument function object that triggers the wrapped Unit intent factory through the imported
 * invoke extension when called.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

class MainContentSecondIntent(private val factory: MutableUiIntentFactory<Unit>) : () -> Unit {
    override fun invoke() {
        factory()
    }
}
