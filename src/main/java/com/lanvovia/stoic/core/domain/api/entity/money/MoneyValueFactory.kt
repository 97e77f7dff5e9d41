package com.lanvovia.stoic.core.domain.api.entity.money

import java.math.BigDecimal
import kotlin.math.abs

/**
 * Defines the max precision.
 */
const val MAX_ALLOWED_PRECISION = 15


/**
 * The [max length of a Long value][Long.MAX_VALUE] when to be represented as a string in decimal form
 * (e.g. `9223372036854775807`)
 */
const val MAX_LONG_LENGTH = 19

/**
 * [Long.MAX_VALUE] divided by 10
 */
private const val MAX_LONG_DIVIDED_BY_10 = 922337203685477580L

/**
 * Accepts 0 through MAX_ALLOWED_PRECISION inclusive; otherwise require throws
 * IllegalArgumentException.
 */
internal fun checkPrecision(precision: Int) {
    require(precision >= 0 && precision <= MAX_ALLOWED_PRECISION) {
        "precision must be between 0 and $MAX_ALLOWED_PRECISION"
    }
}

/**
 * Builds MoneyValues: a MoneyLongValue (units at a precision, normalized) where the amount fits,
 * a MoneyBigDecimalValue otherwise.
 */
object MoneyValueFactory {

    /**
     * MULTIPLIERS[i] is 10^i, for every i a Long can hold.
     */
    val MULTIPLIERS: LongArray = LongArray(MAX_LONG_LENGTH) { i ->
        var multiplier = 1L
        repeat(i) { multiplier *= 10 }
        multiplier
    }

    /**
     * MULTIPLIERS_NEG[i] is 10^-i.
     */
    val MULTIPLIERS_NEG: DoubleArray = DoubleArray(MAX_LONG_LENGTH) { i -> "1e-$i".toDouble() }

    /**
     * units 1234 at precision 2 is 12.34.
     */
    fun fromUnits(units: Long, precision: Int): MoneyValue {
        checkPrecision(precision)
        return MoneyLongValue(units, precision).normalize()
    }

    fun fromString(value: String): MoneyValue = fromCharSequence(value)

    /**
     * Reads an optional sign, digits and one decimal point ("-12.50"); any other form
     * (exponents, too many digits) goes through BigDecimal, which throws NumberFormatException
     * on text that is no number.
     */
    fun fromCharSequence(value: CharSequence): MoneyValue {
        var index = if (value.startsWith('-') || value.startsWith('+')) 1 else 0
        var units = 0L
        var precision = 0
        var digits = 0
        var pointSeen = false
        while (index < value.length) {
            val char = value[index++]
            when {
                char == '.' && !pointSeen -> pointSeen = true
                char in '0'..'9' && units < MAX_LONG_DIVIDED_BY_10 -> {
                    units = units * 10 + (char - '0')
                    digits++
                    if (pointSeen) precision++
                }
                else -> return fromBigDecimal(value.toString().toBigDecimal())
            }
        }
        if (digits == 0 || precision > MAX_ALLOWED_PRECISION) {
            return fromBigDecimal(value.toString().toBigDecimal())
        }
        return fromUnits(if (value.startsWith('-')) -units else units, precision)
    }

    /**
     * Rounds to precision fractional digits (half up); a value too large for that falls back
     * to a MoneyBigDecimalValue of the double.
     */
    fun fromDouble(value: Double, precision: Int): MoneyValue =
        fromDoubleNoFallback(value, precision) ?: MoneyBigDecimalValue(value)

    /**
     * The value rounded to precision fractional digits, or null where the scaled value is not
     * finite or does not fit a Long.
     */
    internal fun fromDoubleNoFallback(value: Double, precision: Int): MoneyLongValue? {
        checkPrecision(precision)
        val scaled = value * MULTIPLIERS[precision]
        if (scaled.isNaN() || abs(scaled) >= Long.MAX_VALUE.toDouble()) {
            return null
        }
        return MoneyLongValue(Math.round(scaled), precision).normalize()
    }

    /**
     * Trailing zeros are dropped, so 1.50 and 1.5 give equal values.
     */
    fun fromBigDecimal(value: BigDecimal): MoneyValue {
        val stripped = value.stripTrailingZeros().let { if (it.scale() < 0) it.setScale(0) else it }
        return if (stripped.scale() <= MAX_ALLOWED_PRECISION && stripped.unscaledValue().bitLength() < Long.SIZE_BITS) {
            MoneyLongValue(stripped.unscaledValue().toLong(), stripped.scale())
        } else {
            MoneyBigDecimalValue(stripped)
        }
    }
}
