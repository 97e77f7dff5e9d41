/*
 * A visual transformation for text fields that passes each filter call to PrefixFilter with the
 * field text and the stored prefix.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PrefixTransformation(val prefix: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return PrefixFilter(text, prefix)
    }

}
