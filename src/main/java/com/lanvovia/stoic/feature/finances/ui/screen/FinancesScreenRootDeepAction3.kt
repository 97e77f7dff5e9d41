/*
 * Adapts a Unit-typed intent factory into a no-argument () -> Unit callback.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

class FinancesScreenRootDeepAction3(private val factory: MutableUiIntentFactory<Unit>) : () -> Unit {
    override fun invoke() {
        // Every call reaches the factory anew, with no state kept between calls.
        factory()
    }
}
