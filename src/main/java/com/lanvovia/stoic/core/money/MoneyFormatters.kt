/*
 * Renders money amounts as display text. Money.format wraps MoneyValue.format with an optional
 * prefix and postfix. MoneyValue.format splits the truncated value into sign, integral and
 * fractional text, groups the integral digits in threes, joins the fraction with a dot and may
 * append a no-break space and the currency symbol. buildFractionalPart decides whether a fraction
 * appears and pads it to the currency scale, and buildGroups inserts the separators between
 * groups. removeSpaces strips whitespace, including the no-break space, from text.
 */
package com.lanvovia.stoic.core.money

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.domain.api.entity.money.MoneyValue

private const val GROUP_LENGTH = 3
private const val NON_BRAKING_SPACE = '\u00a0'
private const val REPLACE_POINT_WITH_COMMA = false

fun Money.format(
    includeCurrency: Boolean = true,
    prefix: CharSequence? = null,
    postfix: CharSequence? = null,
    addSpaceBetweenDecimalAndFractional: Boolean = false,
    alwaysAddFractionalPart: Boolean = false,
    alwaysZeroFillFractionalPart: Boolean = true,
): CharSequence =
    buildString {
        prefix?.let { string -> append(string) }
        append(
            value.format(
                currency = currency,
                includeCurrency = includeCurrency,
                addSpaceBetweenDecimalAndFractional = addSpaceBetweenDecimalAndFractional,
                alwaysAddFractionalPart = alwaysAddFractionalPart,
                alwaysZeroFillFractionalPart = alwaysZeroFillFractionalPart,
            )
        )
        postfix?.let { string -> append(string) }
    }

/**
 * With raw text "-1234567.5", scale 2 and the defaults, the output is "-1 234 567.50" followed by
 * a no-break space and the currency symbol.
 */
fun MoneyValue.format(
    currency: Currency,
    includeCurrency: Boolean = true,
    addSpaceBetweenDecimalAndFractional: Boolean = false,
    alwaysAddFractionalPart: Boolean = false,
    alwaysZeroFillFractionalPart: Boolean = true,
): CharSequence {
    // Everything below reads '.' in this text as the decimal point and a leading '-' as the sign.
    val raw = truncate(currency.scale).toString()
    // The sign stays out of the digit groups, so -123 does not become "- 123".
    val sign = if (raw.startsWith('-')) "-" else ""
    val integral: String = raw.substringBefore('.').removePrefix(sign)
    val fractional = buildFractionalPart(raw, currency, alwaysAddFractionalPart, alwaysZeroFillFractionalPart)
    val groupLength = GROUP_LENGTH

    // Separators needed between groups of three: 7 digits give 2, 6 give 1, and 3 or fewer give 0.
    val spaceCount = if (integral.length % groupLength == 0) integral.length / groupLength - 1 else integral.length / groupLength
    val estimatedFancyIntegralLength = integral.length + spaceCount

    val fractionalPart = if (fractional.isNotEmpty()) fractional.length + 1 else 0
    val estimatedCapacity = estimatedFancyIntegralLength + fractionalPart

    // The capacity is only a hint, since the currency suffix is not counted and the builder grows
    // as needed.
    val builder = StringBuilder(estimatedCapacity + sign.length).append(sign)

    if (spaceCount == 0) {
        builder.append(integral)
    } else {
        builder
            .buildGroups(integral, spaceCount)
    }

    when {

        fractional.isNotEmpty() -> {

            builder.append(
                if (REPLACE_POINT_WITH_COMMA) {
                    if (addSpaceBetweenDecimalAndFractional) ",$NON_BRAKING_SPACE" else ","
                } else {
                    if (addSpaceBetweenDecimalAndFractional) ".$NON_BRAKING_SPACE" else "."
                }
            )
            builder.append(fractional)
        }
    }

    if (includeCurrency) {
        builder
            .append(NON_BRAKING_SPACE)
            .append(currency.symbol)
    }

    return builder.toString()
}

/**
 * Without a dot in raw, the fraction is "0" when alwaysAddFractionalPart is set and empty
 * otherwise. When alwaysZeroFillFractionalPart is set, a non-empty fraction shorter than the scale
 * is right-padded with zeros, so "5" at scale 2 becomes "50" and the added "0" becomes "00".
 */
private fun buildFractionalPart(
    raw: String,
    currency: Currency,
    alwaysAddFractionalPart: Boolean,
    alwaysZeroFillFractionalPart: Boolean
): String =
    raw
        .substringAfter(if (REPLACE_POINT_WITH_COMMA) ',' else '.', if (alwaysAddFractionalPart) "0" else "")
        .let { fractionalPart ->
            if (alwaysZeroFillFractionalPart && fractionalPart.isNotEmpty() && fractionalPart.length != currency.scale) {
                val toAddZeroes = currency.scale - fractionalPart.length
                fractionalPart + "0".repeat(toAddZeroes)
            } else {
                fractionalPart
            }
        }

private fun StringBuilder.buildGroups(source: String, spaceCount: Int): StringBuilder {

    // start index of every full group of digits
    val positions = IntArray(spaceCount) { index ->
        source.length - (spaceCount - index) * GROUP_LENGTH
    }

    // Trace for "1234567" with spaceCount 2: positions are [1, 4], so this appends "1", a plain
    // space, "234", a no-break space and then "567".
    append(source.substring(0, positions[0]))

    append(' ')

    for (index in 0 until spaceCount) {
        // The last group runs to the end of the string and gets no separator after it.
        if (index == positions.lastIndex) {
            append(source.substring(positions[index], source.length))
        } else {
            append(source.substring(positions[index], positions[index + 1]))
            append(NON_BRAKING_SPACE)
        }
    }

    return this
}

fun String.removeSpaces() = buildString {
    for (char in this@removeSpaces) {
        if (!char.isWhitespace()) append(char)
    }
}
