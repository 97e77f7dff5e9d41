/*
 * Adapts a MutableUiIntentFactory<Unit> into a no-argument function that calls the receiver's
 * invoke extension.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

internal class ScreenRootInvoke(private val receiver: MutableUiIntentFactory<Unit>) : () -> Unit {
    override fun invoke() {
        receiver.invoke()
    }
}
