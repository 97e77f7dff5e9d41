/*
 * Clears the plan-limit view model's event through consumeEvent when the effect holding this
 * result is disposed or restarted.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.PlanLimitExceedViewModel

class PlanLimitExitDisposable(
    private val viewModel: PlanLimitExceedViewModel
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.consumeEvent()
    }
}
