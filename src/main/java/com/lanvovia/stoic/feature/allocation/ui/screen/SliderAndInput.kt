/*
 * Lets the user pick a share of a coin amount either by typing an amount or by dragging a 0–100
 * percent slider, and keeps the two controls in step. The slider percent is the one stored value;
 * the coin amount and its USD value are derived from it, and the caller gets the amount and
 * percent through coinAmountCallback. Two effects copy changes between the text field and the
 * slider, and lastUsedInput lets only the effect for the control the user last touched act, so
 * neither effect undoes the other.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.bg
import com.lanvovia.stoic.core.uikit.blue_03
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_05
import com.lanvovia.stoic.core.uikit.grey_06
import kotlin.math.min

/**
 * Tags stored in lastUsedInput to record which control the user changed last.
 */
private const val INPUT_TYPE_TEXT_FIELD = 1
private const val INPUT_TYPE_SLIDER = 2

@Suppress("LongMethod", "CognitiveComplexMethod", "ComplexMethod")
@Composable
fun AllocationSliderAndInput(
    coinName: String,
    coinFullAmount: Float,
    coinFullAmountInUsd: Money,
    formatCoin: (Float) -> String,
    formatMoney: (Money) -> String,
    coinInitialPercent: Float,
    requestFocus: Boolean,
    isCompact: Boolean,
    coinAmountCallback: (Float, Float) -> Unit,
) {
    // Percent in the 0..100 range. remember sets it only once, so later changes to
    // coinInitialPercent arrive through the effect below.
    var sliderValue by remember {
        logd("ALLOC_DEBUG") { "SETUP SLIDER = $coinInitialPercent" }
        mutableStateOf(coinInitialPercent)
    }
    // Stays null until the user touches a control, so neither sync effect acts on the first
    // composition.
    var lastUsedInput by remember { mutableStateOf<Int?>(null) }

    // Applies a new coinInitialPercent from the parent, which remember alone would ignore.
    LaunchedEffect(key1 = coinInitialPercent) {
        if (coinInitialPercent != sliderValue) sliderValue = coinInitialPercent
    }

    // Coin amount for the current percent, e.g. full amount 2.0 at slider 25 gives 0.5.
    val coinAmountPercented by remember(key1 = coinFullAmount, key2 = sliderValue) {
        derivedStateOf { coinFullAmount * (sliderValue / 100f) }
    }

    // Reports the amount and percent whenever the derived amount changes, including on first
    // composition. A percent change that leaves the amount unchanged, as with a full amount of 0,
    // is not reported.
    LaunchedEffect(key1 = coinAmountPercented) {
        coinAmountCallback(coinAmountPercented, sliderValue)
    }

    // USD value scaled by the same percent, shown next to the coin name.
    val coinAmountUsd by remember(key1 = coinFullAmount, key2 = sliderValue) {
        derivedStateOf { coinFullAmountInUsd.times(sliderValue / 100.0) }
    }

    // Last number parsed from typed text; -1 means nothing parsed yet. Both sync effects compare
    // against it to skip rewrites.
    var lastFloatInTextField by remember { mutableStateOf(-1f) }

    // Keyed on the derived amount, so any percent change, including one caused by typing,
    // recreates this state with the formatted amount and the cursor at the end.
    var textFieldValue by remember(key1 = coinFullAmount, key2 = coinAmountPercented) {
        val str = formatCoin(coinAmountPercented)
        logd("ALLOC_DEBUG") { "SETUP TEXT = $str" }
        mutableStateOf(TextFieldValue(text = str, selection = TextRange(str.length)))
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colors.bg, shape = RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Moves the slider to match the amount typed into the text field
            LaunchedEffect(key1 = textFieldValue.text) {

                // Only typing drives the slider; slider-driven text changes end here.
                if (lastUsedInput != INPUT_TYPE_TEXT_FIELD) return@LaunchedEffect

                // At most the first 18 characters, which is what the last branch writes back.
                // Parsing below still uses the full text.
                val new = textFieldValue.text.take(18)

                val newFloat = textFieldValue.text.toFloatOrNull()

                // Skips edits that do not change the number, e.g. typing "1." after "1" parses to
                // the same 1.0, so the slider does not move.
                if (lastFloatInTextField == newFloat) {
                    return@LaunchedEffect
                }
                // Unparseable text is remembered as 0.
                lastFloatInTextField = newFloat ?: 0f

                logd("ALLOC_DEBUG") { "TEXT FIELD VALUE = ${textFieldValue.text}, float = $newFloat" }

                // Clearing the field sets the slider to 0.
                if (new.isEmpty()) {
                    logd("ALLOC_DEBUG") { "TEXT_1" }
                    textFieldValue = TextFieldValue(text = "")
                    sliderValue = 0f
                } else if (newFloat == null || newFloat > coinFullAmount) {

                    // Text that is not a number or exceeds the full amount is replaced by the full
                    // amount and the slider goes to 100, e.g. typing 5 with a full amount of 2.0.
                    val newText = formatCoin(coinFullAmount)

                    logd("ALLOC_DEBUG") { "TEXT_2, NEW TEXT = $newText" }
                    
                    textFieldValue = TextFieldValue(newText, selection = TextRange(newText.length))
                    sliderValue = (100f)

                    textFieldValue = TextFieldValue(
                        formatCoin(coinFullAmount),
                        selection = TextRange(formatCoin(coinFullAmount).length)
                    )
                } else {

                    // Typed share of the full amount as a percent, e.g. 0.5 of 2.0 gives 25.
                    val newPercent = (newFloat / coinFullAmount) * 100.0f

                    // Caps the percent at the slider's upper bound.
                    sliderValue = min(newPercent, 100f)

                    // Keeps the user's cursor position instead of jumping to the end.
                    textFieldValue = TextFieldValue(new, selection = textFieldValue.selection)

                    logd("ALLOC_DEBUG") { "TEXT_3, FIXED TEXT = $new" }
                }
            }

            // Updates the text field when the amount was changed with the slider
            LaunchedEffect(key1 = coinAmountPercented) {

                // Only slider drags rewrite the text here.
                if (lastUsedInput != INPUT_TYPE_SLIDER) return@LaunchedEffect

                val str = formatCoin(coinAmountPercented)

                val text = str

                logd("ALLOC_DEBUG") { "COIN AMOUNT PERCENTED $coinAmountPercented, TEXT = ${text.toFloatOrNull()}, LAST = $lastFloatInTextField" }

                // Rewrites the text only when the formatted amount parses to a different number
                // than the one last typed, so typed text the slider already matches is left as it
                // is.
                if (text.toFloatOrNull() != lastFloatInTextField) {

                    logd("ALLOC_DEBUG") { "SET TEXT_4 = $text" }

                    textFieldValue = TextFieldValue(
                        text = text,
                        selection = TextRange(text.length)
                    )
                }
            }

            val keyboardController = LocalSoftwareKeyboardController.current

            val focusRequester = remember { FocusRequester() }

            // Focus is requested once, when this branch first enters composition with requestFocus
            // set.
            if (requestFocus) {
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }

            // Decimal keyboard whose Done action hides the keyboard.
            val textFieldKeyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            )

            val textFieldKeyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            )

            val textFieldTextStyle = Typography.bodyM.copy(color = MaterialTheme.colors.grey_01)

            val textFieldCursorBrush = SolidColor(MaterialTheme.colors.grey_01)

            // Edits mark the text field as the source before storing the value, which lets the
            // typing effect above act on them. The "≈ $" prefix is only drawn and is never part of
            // the stored text.
            BasicTextField(
                value = textFieldValue,
                onValueChange = {
                        lastUsedInput = INPUT_TYPE_TEXT_FIELD
                        textFieldValue = it
                },
                modifier = if (isCompact) {

                    // Compact layout gives the field the full row width.
                    Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                } else {
                    // Wide layout sizes the field to its content, leaving room for the coin name
                    // and USD value.
                    Modifier
                        .width(IntrinsicSize.Min)
                        .focusRequester(focusRequester)
                },
                textStyle = textFieldTextStyle,
                keyboardOptions = textFieldKeyboardOptions,
                keyboardActions = textFieldKeyboardActions,
                singleLine = false,
                maxLines = 1,
                visualTransformation = PrefixTransformation(prefix = "\u2248 $"),
                cursorBrush = textFieldCursorBrush,
                decorationBox = { innerTextField -> innerTextField() }
            )

            // The coin name and USD value appear only in the wide layout.
            if (!isCompact) {
                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = coinName,
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyM
                )

                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = formatMoney(coinAmountUsd),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    color = MaterialTheme.colors.grey_05,
                    style = Typography.bodyM
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Drags mark the slider as the source, so only the slider-to-text effect reacts.
        Slider(
            value = sliderValue,
            onValueChange = {
                logd("ALLOC_DEBUG") { "NEW SLIDER VALUE $it" }
                lastUsedInput = INPUT_TYPE_SLIDER
                sliderValue = it
            },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 0f..100f,
            steps = 0,
            onValueChangeFinished = {},
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colors.blue_03,
                activeTrackColor = MaterialTheme.colors.blue_03,
                inactiveTrackColor = MaterialTheme.colors.grey_06
            )
        )

        // Shows the percent truncated to a whole number, e.g. 99.9 shows as 99%.
        Text(
            text = "${sliderValue.toInt()}" + "%",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.blue_03,
            textAlign = TextAlign.End,
            style = Typography.caption
        )
    }
}
