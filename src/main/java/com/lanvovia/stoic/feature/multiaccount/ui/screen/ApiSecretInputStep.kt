/*
 * Renders the secret key entry field as the content of one connection step. The field's text and
 * error flag come from caller-owned MutableState holders. Reads recompose the field, and every
 * edit is written back into the shared text state.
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

internal class ApiSecretInputStep(
    private val apiSecretTextFieldValue: MutableState<TextFieldValue>,
    private val apiSecretError: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        step: ColumnScope
    ) {

        with(step) {

            // The error flag selects only the tint, negativeRed when true and grey_05 otherwise.
            // Setting or clearing it is left to the holder's owner.
            val apiSecretFieldColor = if (apiSecretError.value) {
                MaterialTheme.colors.negativeRed
            } else {
                MaterialTheme.colors.grey_05
            }

            // Keying remember on the state holder keeps one callback instance per holder, so
            // recompositions pass an unchanged lambda.
            ApiKeySecretPassphraseConnection.StepInputField(
                placeholderText = "Enter your Secret Key",
                color = apiSecretFieldColor,
                value = apiSecretTextFieldValue.value,
                onValueChange = remember(apiSecretTextFieldValue) {
                    { newValue: TextFieldValue ->
                        apiSecretTextFieldValue.value = newValue
                    }
                }
            )

        }

    }

}
