/*
 * Formats a numeric string with the locale's number rules but uses a space as the grouping
 * separator.
 */
package com.lanvovia.helpers

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun String.numberFormattingString(locale: Locale): String
{
    val formatter = NumberFormat.getInstance(locale) as DecimalFormat
    val symbols = formatter.decimalFormatSymbols
    symbols.groupingSeparator = ' '
    formatter.decimalFormatSymbols = symbols
    // Unparseable text formats as 0. For example, "1234567" becomes "1 234 567".
    return formatter.format(this.toDoubleOrNull()?:0.0)
}
