/*
 * Forwards Compose effect disposal to the manage-allocation view model, calling doOnExit when the
 * effect leaves composition or restarts.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationViewModel

class ManageAllocationExitDisposable(
    private val viewModel: ManageAllocationViewModel
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.doOnExit()
    }
}
