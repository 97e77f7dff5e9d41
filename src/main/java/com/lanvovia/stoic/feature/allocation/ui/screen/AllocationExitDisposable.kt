/*
 * Forwards Compose effect disposal to the allocation view model, calling doOnExit when the effect
 * leaves composition or restarts.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel

class AllocationExitDisposable(
    private val viewModel: AllocationViewModel
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.doOnExit()
    }
}
