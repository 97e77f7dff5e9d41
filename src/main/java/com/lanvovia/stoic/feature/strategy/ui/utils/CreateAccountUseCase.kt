/*
 * Starts account creation through MultiaccountModel and relays that model's create-account
 * executor flows to a view model as callbacks. createAccount only fires the request, and outcomes
 * arrive through listenFromState. Each listenFromState call launches two new collectors in the
 * given scope, so calling it twice doubles every callback.
 */
package com.lanvovia.stoic.feature.strategy.ui.utils

import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CreateAccountUseCase(private val multiaccountModel: MultiaccountModel) {

    fun createAccount(
        strategyId: Long,
        exchangeId: Long,
        isPartial: Boolean
    ) {
        multiaccountModel.createAccount(strategyId, exchangeId, isPartial)
    }

    fun listenFromState(
        viewModelScope: CoroutineScope,
        onConected: (UserAccount) -> Unit,
        onLoading: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        multiaccountModel.createAccountExecutorFlow
            .state
            .onEach { onLoading(it == TaskState.Running) }
            .launchIn(viewModelScope)

        multiaccountModel.createAccountExecutorFlow
            .result
            .onEach {
                // Success hands the created UserAccount to onConected, Failure hands its error to
                // onError, and None triggers nothing.
                when (it) {
                    is TaskResult.Success -> onConected(it.value)
                    is TaskResult.Failure -> onError(it.error)
                    TaskResult.None -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

}
