package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory

import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Reference to [MutableUiIntentFactory.invoke], used as a view event handler. */
internal class ViewEventIntentRef2(private val receiver: MutableUiIntentFactory<Unit>) : Function1<Unit, Unit> {
    /**
     * Forwards the Unit event to the factory unchanged.
     */
    override fun invoke(arg0: Unit) {
        receiver(arg0)
    }
}
