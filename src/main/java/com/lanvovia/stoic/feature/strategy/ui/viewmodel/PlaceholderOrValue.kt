/*
 * Holds either placeholder text whose content comes from a PlaceholderLabelTextSize, or real text.
 * Both are read through the composable value getter, which calls the factory again on every read.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize

sealed class PlaceholderOrValue {

    protected abstract val valueFactory: @Composable () -> AnnotatedString

    val value: AnnotatedString
        @Composable
        get() = valueFactory()

    data class Placeholder(val size: PlaceholderLabelTextSize) : PlaceholderOrValue() {

        override val valueFactory: @Composable () -> AnnotatedString
            get() = { AnnotatedString(size.value) }

    }

    data class Value(override val valueFactory: @Composable () -> AnnotatedString) : PlaceholderOrValue() {

        /**
         * Wraps a plain string in a factory that returns an AnnotatedString of it.
         */
        constructor(value: String) : this({ AnnotatedString(value) })

    }

}
