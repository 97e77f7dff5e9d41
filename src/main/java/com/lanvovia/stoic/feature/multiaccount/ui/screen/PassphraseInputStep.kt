/*
 * Renders the API passphrase entry field as the content of one connection step. The text and error
 * flag are caller-owned MutableState holders. Reading them ties the field to their current values,
 * and typing writes each new TextFieldValue back into the shared text state.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import com.lanvovia.stoic.core.charts.negativeRed
import com.lanvovia.stoic.core.uikit.grey_05

internal class PassphraseInputStep(
    private val passphraseTextFieldValue: MutableState<TextFieldValue>,
    private val passphraseError: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        step: ColumnScope
    ) {

        with(step) {

            // The field is tinted negativeRed while the error flag is true and grey_05 otherwise.
            // This class never changes the flag itself.
            val passphraseFieldColor = if (passphraseError.value) {
                MaterialTheme.colors.negativeRed
            } else {
                MaterialTheme.colors.grey_05
            }

            // Remembered against the state holder, so the same update lambda is kept until another
            // holder is supplied.
            ApiKeySecretPassphraseConnection.StepInputField(
                placeholderText = "Enter your API Passphrase",
                color = passphraseFieldColor,
                value = passphraseTextFieldValue.value,
                onValueChange = remember(passphraseTextFieldValue) {
                    { newValue: TextFieldValue ->
                        passphraseTextFieldValue.value = newValue
                    }
                }
            )

        }

    }

}
