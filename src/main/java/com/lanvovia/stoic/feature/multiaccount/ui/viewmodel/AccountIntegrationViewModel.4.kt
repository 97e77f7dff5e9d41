/*
 * Drives the API-key entry screen for one account, turning screen intents into state changes and
 * navigation, and turning the account's connect or change task into dialogs. Typing, visibility
 * toggles and error dismissal only copy values into the immutable state through updateState. When
 * either screen-created intent arrives, three collectors start in viewModelScope: the task's
 * running state sets the busy flag, the task's result becomes a success dialog or an error event,
 * and the per-account status map is watched for errors. Errors reach the screen as one-shot events
 * in the error field, and the ClearError intent resets that field.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyAlreadyConnected
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.R
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.github.michaelbull.result.Err
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Holds an injected Context as a field, so the lint check for that is suppressed; the initial
 * state takes its exchange name from the account model and always uses the same drawable for the
 * icon.
 */
@SuppressLint("StaticFieldLeak")
class AccountIntegrationViewModel @AssistedInject constructor(
    @Assisted private val userAccountModel: UserAccountModel,
    private val context: Context,
    private val navController: StoicNavController,
    @Assisted private val flowType: StoicRoute.AccountIntegration.ApiKeyFlowType,
) :
    BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>(
        initialState = AccountIntegrationViewModel.State(
            exchangeName = userAccountModel.name,
            exchangeIconId = R.drawable.binance,
        )
    ) {
    /**
     * Dagger assisted factory: the caller passes the account model and flow type at creation,
     * while Context and the nav controller come from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            userAccountModel: UserAccountModel,
            flowType: StoicRoute.AccountIntegration.ApiKeyFlowType
        ): AccountIntegrationViewModel
    }

    /**
     * Each intent maps to exactly one effect: a state copy, navigation up, starting the
     * collectors, or nothing.
     */
    override fun handleViewIntent(viewIntent: AccountIntegrationScreen.ViewIntents) {
        when (viewIntent) {
            AccountIntegrationScreen.ViewIntents.SaveKeysClicked -> validateAndSaveKeys()
            // Setting the event to consumed stops the same dialog from being shown again after the
            // screen dismisses it.
            AccountIntegrationScreen.ViewIntents.ClearError -> updateState { it.copy(error = consumed) }
            AccountIntegrationScreen.ViewIntents.BackClicked -> navController.navigateUp()
            AccountIntegrationScreen.ViewIntents.ActionBarled -> {}
            is AccountIntegrationScreen.ViewIntents.ApiKeyChange -> updateState {
                it.copy(apiKey = viewIntent.apiKey)
            }

            is AccountIntegrationScreen.ViewIntents.FieldVisibilityToggleClicked -> updateState {
                it.copy(isApiKeyVisible = viewIntent.isVisible)
            }

            is AccountIntegrationScreen.ViewIntents.SecretKeyChange -> updateState {
                it.copy(secretKey = viewIntent.secretKey)
            }

            is AccountIntegrationScreen.ViewIntents.ChangeAccountScreenCreated -> {
                // Both screen-created intents start the same collectors; whether the create or the
                // change task is observed depends on flowType, not on which screen sent the
                // intent.
                listenForConnectState()
            }

            is AccountIntegrationScreen.ViewIntents.CreateAccountScreenCreated -> {
                listenForConnectState()
            }

            // HelpClicked sets isIntercomInProgress to true, and ErrorShowed is the only intent
            // here that sets it back to false.
            AccountIntegrationScreen.ViewIntents.HelpClicked -> updateState {
                it.copy(isIntercomInProgress = true)
            }

            AccountIntegrationScreen.ViewIntents.ErrorShowed -> updateState {
                it.copy(isIntercomInProgress = false)
            }
        }
    }

    private fun listenForConnectState() {
        // A Connect flow type observes the create-account key task and a Change flow type observes
        // the change-account key task; both expose the same state and result streams.
        val flow = when (flowType) {
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect -> userAccountModel.createAccountApiKeysFlow
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change -> userAccountModel.changeAccountApiKeysFlow
        }

        // The busy flag is true only while the task state equals Running, so every other state
        // re-enables the button.
        flow.state
            .onEach { state ->
                updateState { it.copy(isLoadingBtnBusy = state == TaskState.Running) }
            }
            .launchIn(viewModelScope)

        // Result handling covers Failure and Success only; any other TaskResult passes through
        // with no effect.
        flow.result
            .onEach { state ->
                if (state is TaskResult.Failure) {
                    // first() suspends until accountChanges emits, so the report and the dialog
                    // that follows wait for the account's first value.
                    Avo.binanceIntegrationError(
                        exchangeName =
                            userAccountModel.accountChanges.first().strategyName,
                        errorMsg = state.error.message,
                    )
                    // A validation error is turned into its dialog by the helper, while any other
                    // error gets a generic dialog that uses the error's message, or a fixed
                    // fallback text when the message is null.
                    val errorState = when (val error = state.error) {
                        is ApiKeyValidationError -> {
                            val dialogState = getAccEventFromApiValidationError(error)
                            Avo.binanceIntegrationError(
                                exchangeName = userAccountModel.accountChanges.first().strategyName,
                                errorMsg = dialogState.messageRaw
                            )
                            dialogState
                        }

                        else -> StoicDialogState(
                            titleRaw = "Integration failed",
                            messageRaw = state.error.message ?: "Something went wrong",
                            primaryButtonRaw = "Got it",
                            onPrimaryButtonClick = {}
                        )
                    }

                    // The chosen dialog is handed to the screen as a triggered one-shot event in
                    // the error field.
                    sendAccIntegrationError(errorState)
                } else if (state is TaskResult.Success) {
                    val result = state.value
                    // Success alone is not enough: the status must be Connected and also pass
                    // isValid(). For example, a Connected status that fails isValid(), or any
                    // other status type, falls through to the not-valid dialog.
                    if (result is ApiKeyStatus.Connected && result.isValid()) {
                        Avo.binanceIntegrationSuccess(
                            exchangeName = userAccountModel.accountChanges.first()
                                .strategyName
                        )
                        // This is the only path that reports a successful integration.
                        showExchangeIsIntegratingDialog()
                    } else {
                        Avo.binanceIntegrationError(
                            exchangeName = userAccountModel.accountChanges.first().strategyName,
                            errorMsg = "API key is not valid"
                        )
                        sendAccIntegrationError(
                            StoicDialogState(
                                titleRaw = "API key is not valid",
                                messageRaw = "Check to make sure settings are correct.",
                                primaryButtonRaw = "Got it",
                                onPrimaryButtonClick = {}
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

        // The status holder publishes a map keyed by account id; mapNotNull drops every emission
        // that has no entry for this account, so only this account's status is handled.
        userAccountModel
            .statusHolder.userAccountsStatuses
            // Only the status of this account is of interest
            .mapNotNull { statuses -> statuses[userAccountModel.id] }
            .onEach { statusResult ->
                when (statusResult) {
                    is Err -> {
                        // Only Err results build a dialog. Ok statuses reach the empty else branch
                        // and leave the state unchanged.
                        val errorState = when (val error = statusResult.error) {
                            is ApiKeyAlreadyConnected -> {
                                // An already-connected key gets a three-button dialog: the
                                // secondary button navigates to a help article route, the primary
                                // button opens a web page, and Close does nothing beyond
                                // dismissal.
                                StoicDialogState(
                                    titleRaw = "API Key already exists",
                                    messageRaw = "Please delete previously created Stoic API key in your Binance account and try again.",
                                    secondaryButtonRaw = "How to delete API keys?",
                                    onSecondaryButtonClick = {
                                        navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.HowToDeleteApiKey.id).path)
                                    },
                                    primaryButtonRaw = "Go to Binance",
                                    onPrimaryButtonClick = {
                                        Intent(Intent.ACTION_VIEW).apply {
                                            data =
                                                Uri.parse("https://www.binance.com/en/my/settings/api-management")
                                            // Starting an activity from a Context that is not an
                                            // Activity requires FLAG_ACTIVITY_NEW_TASK, and the
                                            // Context here is injected rather than taken from the
                                            // screen.
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            context.startActivity(this)
                                        }
                                    },
                                    closeButtonRaw = "Close",
                                    onCloseButtonClick = {},
                                )
                            }

                            is ApiKeyValidationError -> {
                                // Validation errors from the status stream are reported and shown
                                // the same way as validation failures from the task result.
                                val dialogState = getAccEventFromApiValidationError(error)
                                Avo.binanceIntegrationError(
                                    exchangeName = userAccountModel.accountChanges.first().strategyName,
                                    errorMsg = dialogState.messageRaw
                                )
                                dialogState
                            }

                            else -> StoicDialogState(
                                titleRaw = "Integration failed",
                                messageRaw = error.message
                                    ?: "Check to make sure settings are correct.",
                                primaryButtonRaw = "Got it",
                                onPrimaryButtonClick = {}
                            )
                        }
                        sendAccIntegrationError(errorState)
                    }

                    else -> {}
                }
            }
            .launchIn(viewModelScope)

    }


    /**
     * Each call replaces any pending error event, so the screen only sees the most recent dialog
     * state.
     */
    private fun sendAccIntegrationError(error: StoicDialogState) {
        updateState {
            it.copy(error = triggered(error))
        }
    }

}
