package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

// Bound call of the no-argument invoke extension on the forward-IP intent factory.
internal class ForwardIpAddressesAction(
    private val forwardIpAddresses: MutableUiIntentFactory<Unit>
) : () -> Unit {
    /**
     * As a class instance, this action can be remembered once per factory, where an inline lambda
     * would be a new object on every recomposition.
     */
    override fun invoke() {
        forwardIpAddresses()
    }

}
