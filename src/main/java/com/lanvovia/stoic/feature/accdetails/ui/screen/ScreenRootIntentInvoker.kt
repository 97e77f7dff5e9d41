/*
 * Turns a Unit intent factory into a no-argument callback that fires the intent each time it runs.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

internal class ScreenRootIntentInvoker(
    private val factory: MutableUiIntentFactory<Unit>
) : () -> Unit {

    override fun invoke() = factory.invoke()

}
