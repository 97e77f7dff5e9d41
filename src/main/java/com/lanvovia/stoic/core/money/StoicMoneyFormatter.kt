/*
 * Formats Money in the app's dollar style. The prefix defaults to "$", and both the currency
 * symbol and any space before the fraction are left out. A null amount falls back to the fixed
 * text "$0".
 */
package com.lanvovia.stoic.core.money

import com.lanvovia.stoic.core.domain.api.entity.money.Money

const val ZERO_BUKS_STRING = "$0"



fun Money.stoicFormat(postfix: String? = null, alwaysZeroFillFractionalPart: Boolean = true, alwaysAddFractionalPart: Boolean = false, prefix: String = "$") =
    format(
        prefix = prefix,
        includeCurrency = false,
        postfix = postfix,
        addSpaceBetweenDecimalAndFractional = false,
        alwaysAddFractionalPart = alwaysAddFractionalPart,
        alwaysZeroFillFractionalPart = alwaysZeroFillFractionalPart
    ).toString()

/**
 * The null fallback is fixed text, so it ignores the fill flags and the postfix.
 */
fun Money?.stoicFormatOrZeroBuks(postix: String? = null, alwaysZeroFillFractionalPart: Boolean = true, alwaysAddFractionalPart: Boolean = false) =
    this?.stoicFormat(postix, alwaysZeroFillFractionalPart , alwaysAddFractionalPart
        ) ?: ZERO_BUKS_STRING
