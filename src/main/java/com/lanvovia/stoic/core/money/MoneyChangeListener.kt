/*
 * Turns free-form user text into a Money amount for the given currency. Whitespace is removed,
 * commas become dots and only the first dot is kept, then the fraction is cut to two characters.
 * Non-numeric characters are dropped, and the text is capped at maxChars. When nothing is left,
 * the result falls back to Money.ZERO_VALUE.
 */
package com.lanvovia.stoic.core.money

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money

private const val COMMA = ","
private const val DOT = "."

/**
 * Trace: " 1 234,567" becomes "1234,567", then "1234.567", then "1234.56". The take also counts
 * the dot, so "12345.678" with maxChars 7 ends as "12345.6".
 */
fun String.toMoney(currency: Currency, maxChars: Int = 7): Money =
    trimSpaces()
        .normalizeSeparator()
        .trimInsignificantFractional()
        .filter { it.isDigit() || it.toString() == DOT || it.toString() == COMMA }
        .take(maxChars)
        .ifBlank { null }?.let {
            Money(value = it, currency = currency)
        } ?: Money(value = Money.ZERO_VALUE, currency = currency)

private fun String.normalizeSeparator(): String = this
    .replace(COMMA, DOT)
    .let { source ->
        if (source.count { it.toString() == DOT } > 1) {
            // Only the first dot survives, so "1,2.3" becomes "1.23".
            buildString {
                var pointAppended = false
                for (char in source) {
                    if (char.toString() == DOT) {
                        if (!pointAppended) {
                            append(char)
                            pointAppended = true
                        }
                    } else {
                        append(char)
                    }
                }
            }
        } else {
            source
        }
    }

private fun String.trimSpaces(): String = filter { !it.isWhitespace() }

private fun String.trimInsignificantFractional(): String {
    if (!contains(DOT)) return this

    // At most one dot is left after normalizeSeparator, so split yields exactly two parts here.
    val (integral, fractional) = split(DOT)
    // keep at most two fractional digits
    return "$integral.${fractional.take(2)}"
}
