/*
 * Lays out the credential steps of an exchange connection inside the caller's column: API key,
 * then secret key, then a passphrase step only when the state reports one is needed. Each step
 * wraps an input-step object built from the matching text and error holders. The caller creates
 * and shares these holders, so edits in the fields reach whoever reads them. The same modifier is
 * applied to every step.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.ApiKeySecretPassphrase

/**
 * All three text and error pairs are required even when hasPassphrase is false; in that case the
 * passphrase pair is never read here.
 */
internal class ApiKeySecretPassphraseSection(

    private val state: ApiKeySecretPassphrase,

    private val apiKeyTextFieldValue: MutableState<TextFieldValue>,
    private val apiKeyError: MutableState<Boolean>,

    private val modifier: Modifier,

    private val apiSecretTextFieldValue: MutableState<TextFieldValue>,
    private val apiSecretError: MutableState<Boolean>,

    private val passphraseTextFieldValue: MutableState<TextFieldValue>,
    private val passphraseError: MutableState<Boolean>

) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        section: ColumnScope
    ) {

        with(section) {

            // Steps appear in call order, because each Step call emits into the same ColumnScope
            // in sequence.
            ApiKeySecretPassphraseConnection.Step(
                modifier = modifier,
                title = "API key",
                stepContent = ApiKeyInputStep(
                    apiKeyTextFieldValue = apiKeyTextFieldValue,
                    apiKeyError = apiKeyError
                )
            )

            ApiKeySecretPassphraseConnection.Step(
                modifier = modifier,
                title = "Secret Key",
                stepContent = ApiSecretInputStep(
                    apiSecretTextFieldValue = apiSecretTextFieldValue,
                    apiSecretError = apiSecretError
                )
            )

            // The passphrase step is shown only for exchanges that require one.
            if (state.hasPassphrase) {

                // If hasPassphrase changes between recompositions, this step enters or leaves the
                // composition. The passphrase text survives because its state is held by the
                // caller.
                ApiKeySecretPassphraseConnection.Step(
                    modifier = modifier,
                    title = "API Passphrase",
                    stepContent = PassphraseInputStep(
                        passphraseTextFieldValue = passphraseTextFieldValue,
                        passphraseError = passphraseError
                    )
                )

            }

        }

    }

}
