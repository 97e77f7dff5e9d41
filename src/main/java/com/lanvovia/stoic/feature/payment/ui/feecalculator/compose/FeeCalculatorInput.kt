/*
 * Renders the fee calculator's amount entry: a dollar-prefixed numeric field bound to a Money
 * value, a divider, a fee line, and an error block when the amount is invalid. The caller owns
 * both the amount and the fee. Each edit is parsed into USD Money and passed up through
 * onValueChange, and the new value and fee come back on the next recomposition. Focus, read from
 * the interaction source, together with emptiness selects an InputPhase that sets the colours and
 * the sample figures. One focus requester connects the label row, the requestFocus flag and the
 * field.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.money.format
import com.lanvovia.stoic.core.money.removeSpaces
import com.lanvovia.stoic.core.money.toMoney
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bad_50
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.neutral_80
import com.lanvovia.stoic.core.uikit.primary_100
import com.lanvovia.stoic.core.uikit.primary_40

@Composable
fun FeeCalculatorInput(
    value: Money,
    isValid: Boolean,
    onValueChange: (Money) -> Unit,
    fee: Money,
    requestFocus: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // A zero amount becomes an empty string, so the field shows nothing instead of a formatted
    // zero. Spaces from formatting are stripped so the text reads as a plain number for toMoney.
    var input = if (value.value != Money.ZERO_VALUE) value.format(false).toString().removeSpaces() else ""
    // A zero fee shows the literal "0" rather than a formatted zero.
    val feeStringValue = if (fee.value != Money.ZERO_VALUE) fee.format(false).toString().removeSpaces()
 else "0"
    // Remembered so the LaunchedEffect, the row click and the field's modifier all use the same
    // requester across recompositions.
    val requester = remember { FocusRequester() }

    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus takes priority over emptiness. A focused empty field is Focused, so the sample figures
    // appear only while the field is unfocused.
    val state = when {
        isFocused -> InputPhase.Focused
        input.isEmpty() -> InputPhase.UnfocusedEmpty
        else -> InputPhase.UnfocusedNotEmpty
    }

    // Invalid input is red in every phase. An unfocused blank field uses the muted neutral_80, and
    // all other cases use neutral_30.
    val inputTextColor = when {
        !isValid -> MaterialTheme.colors.bad_50
        state != InputPhase.Focused && input.isBlank() -> MaterialTheme.colors.neutral_80
        else -> MaterialTheme.colors.neutral_30
    }

    // The fee is highlighted only when a real, valid amount is present. For example, an unfocused
    // empty field shows the sample fee in neutral_80.
    val feeTextColor = if (state != InputPhase.UnfocusedEmpty && !input.isBlank() && isValid) {
        MaterialTheme.colors.primary_40
    } else {
        MaterialTheme.colors.neutral_80
    }


    // Keyed on requestFocus, so it reruns only when the flag changes, not on every recomposition.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            requester.requestFocus()
        } else {
            requester.freeFocus()
        }
    }
    Column {
        // Clicking anywhere in the label row focuses the field.
        Row(
            modifier = Modifier
                .clickable { requester.requestFocus() }
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Portfolio size",
                color = if (isValid) MaterialTheme.colors.primary_40 else MaterialTheme.colors.bad_50,
                style = Typography.bodyM
            )

            Row(modifier = Modifier.weight(1f)) {
                Spacer(Modifier.weight(1f))
                // Sample amount shown while the field is empty and unfocused
                if(state == InputPhase.UnfocusedEmpty)
                    // Colours were already computed from the empty string, so a valid sample
                    // amount still renders in the muted neutral_80.
                    input = "11000"
                // The field shows the caller's value reformatted, not the raw typed string.
                // IntrinsicSize.Min makes it hug its text so the spacer pushes it to the right.
                BasicTextField(
                    value = input,
                    onValueChange = { str ->
                        onValueChange(str.toMoney(Currency.USD))
                    },
                    modifier = Modifier
                        .focusRequester(requester)
                        .width(IntrinsicSize.Min),
                    textStyle = Typography.feeCalculatorNumber.copy(color = inputTextColor),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    interactionSource = interactionSource,
                    decorationBox = {
                        Row {
                            // The prefix shares the digits' colour, so it turns red or muted along
                            // with them.
                            Text("$", color = inputTextColor, style = Typography.feeCalculatorNumber)
                            it()
                        }
                    }
                )
            }
        }
        Divider(
            color = MaterialTheme.colors.primary_100
        )

        Row(modifier = Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Your fees",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.primary_40,
                style = Typography.bodyM
            )
            Text("$", style = Typography.feeCalculatorNumber.copy(color = feeTextColor))

            // Sample fee matching the sample amount above
            Text((if(state == InputPhase.UnfocusedEmpty) "550" else feeStringValue) , style = Typography.feeCalculatorNumber.copy(color = feeTextColor))
        }
        // The spacer and error message are added only for an invalid amount.
        if (!isValid) {
            Spacer(Modifier.height(16.dp))
            IncorrectPortfolioSize()
        }
    }
}
