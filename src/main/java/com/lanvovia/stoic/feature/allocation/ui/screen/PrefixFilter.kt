/*
 * A visual transformation for text fields that shows a fixed prefix without storing it in the
 * field's value.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/** Shows [prefix] before the field's text; cursor offsets skip over the prefix. */
fun PrefixFilter(text: AnnotatedString, prefix: String): TransformedText {
    val mapping = object : OffsetMapping {
        // With the prefix "$ ", original offset 3 maps to 5.
        override fun originalToTransformed(offset: Int) = offset + prefix.length
        // Offsets inside the prefix clamp to 0, so 1 becomes 0 with "$ ". Offsets past the end
        // clamp to the text length.
        override fun transformedToOriginal(offset: Int) = (offset - prefix.length).coerceIn(0, text.length)
    }
    return TransformedText(AnnotatedString(prefix) + text, mapping)
}
