/*
 * Renders the API key entry field as the content of one connection step. The text and the error
 * flag live in MutableState holders that the caller owns. Reading them here recomposes the field
 * when they change, and typing writes straight back into the shared text state.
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

internal class ApiKeyInputStep(
    private val apiKeyTextFieldValue: MutableState<TextFieldValue>,
    private val apiKeyError: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        step: ColumnScope
    ) {

        with(step) {

            // The error flag only picks the field's tint: negativeRed when set, grey_05 otherwise.
            // Nothing in this class sets or clears the flag.
            val apiKeyFieldColor = if (apiKeyError.value) {
                MaterialTheme.colors.negativeRed
            } else {
                MaterialTheme.colors.grey_05
            }

            // The change callback is remembered per state holder, so the same lambda instance is
            // reused across recompositions until a different holder is passed in.
            ApiKeySecretPassphraseConnection.StepInputField(
                placeholderText = "Enter your API key",
                color = apiKeyFieldColor,
                value = apiKeyTextFieldValue.value,
                onValueChange = remember(apiKeyTextFieldValue) {
                    { newValue: TextFieldValue ->
                        apiKeyTextFieldValue.value = newValue
                    }
                }
            )

        }

    }

}
