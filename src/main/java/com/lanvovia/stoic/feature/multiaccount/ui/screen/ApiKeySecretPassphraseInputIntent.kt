/*
 * Single-argument function object that forwards each received string straight to the wrapped
 * intent factory.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory

class ApiKeySecretPassphraseInputIntent(private val factory: MutableUiIntentFactory<Unit>) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        factory(p1)
    }
}
