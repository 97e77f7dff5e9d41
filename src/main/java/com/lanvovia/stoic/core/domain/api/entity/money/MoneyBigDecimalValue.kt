/*
 * MoneyValue backed by a single BigDecimal. Arithmetic with a Double operand, and all division,
 * works in DECIMAL64, which keeps 16 significant digits. Results go back through
 * MoneyValueFactory.fromBigDecimal. Operations with a MoneyLongValue are handed to that class.
 * Division results are rounded HALF_UP to the requested number of decimal places.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class MoneyBigDecimalValue(
    private val value: BigDecimal
) : AbstractMoneyValue() {

    /**
     * Keeps 16 significant digits of the double and strips trailing zeros, so 2.50 is stored as
     * 2.5 with scale 1.
     */
    constructor(value: Double): this(
        BigDecimal(value, MathContext.DECIMAL64).stripTrailingZeros()
    )

    constructor(value: String): this(
        BigDecimal(value)
    )

    override fun toDouble(): Double = value.toDouble()

    override fun toBigDecimal(): BigDecimal = value

    override fun unaryMinus(): MoneyValue = MoneyBigDecimalValue(value.negate())

    override fun toString(): String = value.toPlainString()

    /**
     * BigDecimal equality also compares scale, so 1.0 and 1.00 are unequal here even though
     * compareTo returns 0 for them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as MoneyBigDecimalValue

        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun plus(other: MoneyLongValue): MoneyValue = other.plus(this)

    /**
     * Negated because other.compareTo(this) answers from the other side, and compare(a, b) =
     * -compare(b, a).
     */
    override fun compareTo(other: MoneyLongValue): Int = -other.compareTo(this)

    override fun times(multiplier: Double): MoneyValue = MoneyValueFactory.fromBigDecimal(
        value.multiply(BigDecimal(multiplier, MathContext.DECIMAL64), MathContext.DECIMAL64)
    )

    override fun times(multiplier: Long): MoneyValue = MoneyValueFactory.fromBigDecimal(
        value * BigDecimal.valueOf(multiplier)
    )

    override fun div(divider: Long, precision: Int): MoneyValue {
        val result = value.divide(BigDecimal.valueOf(divider), MathContext.DECIMAL64)
            .stripTrailingZeros()
        return truncate(result, precision)
    }

    override fun div(divider: Double, precision: Int): MoneyValue {
        val result = value.divide(BigDecimal.valueOf(divider), MathContext.DECIMAL64)
            .stripTrailingZeros()

        return truncate(result, precision)
    }

    private fun truncate(value: BigDecimal, maximalPrecision: Int): MoneyValue {
        checkPrecision(maximalPrecision)

        // setScale rounds HALF_UP, e.g. 1.005 at precision 2 becomes 1.01. It also pads shorter
        // values with zeros, so 1.5 becomes 1.50.
        return value
            .setScale(maximalPrecision, RoundingMode.HALF_UP)
            .let { MoneyValueFactory.fromBigDecimal(it) }
    }

    override fun truncate(maximalPrecision: Int): MoneyValue = when {
        // Returns this unchanged when the scale already fits. Otherwise it rounds HALF_UP, e.g.
        // 2.345 at precision 2 gives 2.35.
        value.scale() <= maximalPrecision ->
            // no need to truncate
            this
        else ->
            // has fractional part longer than max or scale to truncate -> truncate
            truncate(value, maximalPrecision)
    }
}
