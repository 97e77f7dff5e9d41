/*
 * Wraps a back-press callback as a Compose effect result that removes the callback on disposal.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

class BackCallbackDisposable(private val callback: OnBackPressedCallback) :
    DisposableEffectResult {
    override fun dispose() = callback.remove()
}
