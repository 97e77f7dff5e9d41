/*
 * Adapts a MutableUiIntentFactory<Unit> to a plain () -> Unit by calling its imported invoke
 * extension.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

internal class IntentFactoryAction_2_1_1(private val factory: MutableUiIntentFactory<Unit>) : Function0<Unit> {
    override fun invoke() {
        factory()
    }
}
