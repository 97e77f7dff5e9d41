/*
 * Wraps a Unit intent factory as a no-argument function, so calling it fires that intent.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

class UnpaidPaymentItemAction(
    private val receiver: MutableUiIntentFactory<Unit>
) : () -> Unit {
    override fun invoke() = receiver()
}
