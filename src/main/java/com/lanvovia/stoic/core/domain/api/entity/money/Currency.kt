/*
 * Describes a currency by how many minor units make one whole unit, its display symbol and a
 * display flag.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import kotlin.math.log10
import kotlin.math.roundToInt

data class Currency (
    val unitsPerValue: Int,
    val symbol: String,
    val showFractionalPart: Boolean = true
) {
    /**
     * Number of decimal places, e.g. unitsPerValue 100 gives log10(100) = 2.
     */
    val scale: Int = log10(unitsPerValue.toFloat()).roundToInt()

    companion object {
        val USD = Currency(unitsPerValue = 100, symbol = "$")
        val USDT = Currency(unitsPerValue = 100, symbol = "$")
    }
}
