/*
 * Adapts an untyped factory into a no-argument function; each call casts it to
 * MutableUiIntentFactory<Unit> and invokes it.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.basescreen.invoke

class RefreshDataIntent(val intentFactory: Any) : () -> Unit {
    override fun invoke() {
        (intentFactory as MutableUiIntentFactory<Unit>).invoke()
    }
}
