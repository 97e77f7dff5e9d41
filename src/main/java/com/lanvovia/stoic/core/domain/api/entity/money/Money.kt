/*
 * Pairs a MoneyValue with its Currency and offers arithmetic, comparison and formatting. The
 * constructors convert each kind of input through MoneyValueFactory, passing the currency's scale
 * for unit counts and floating-point input. Addition, subtraction and comparison require equal
 * currencies and throw IllegalStateException otherwise. Multiplication and division keep this
 * currency as it is.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import java.math.BigDecimal
import kotlin.math.roundToLong

private const val NON_BRAKING_SPACE = "\u00A0"

/*
* this class is not parcelable, do not add any @Parcelize annotations
* */
data class Money(
    val value: MoneyValue,
    val currency: Currency
): Comparable<Money> {

    companion object {
        val ZERO_VALUE = MoneyValueFactory.fromUnits(0L, 0)
        val ZERO_BUKS = Money(ZERO_VALUE, Currency.USD)
    }

    constructor(unscaledAmount: Long, currency: Currency) : this (
        MoneyValueFactory.fromUnits(unscaledAmount, currency.scale), currency)

    constructor(value: String, currency: Currency): this(
        MoneyValueFactory.fromString(value), currency)

    constructor(value: CharSequence, currency: Currency): this(
        MoneyValueFactory.fromCharSequence(value), currency)

    constructor(value: Float, currency: Currency): this(
        MoneyValueFactory.fromDouble(value.toDouble(), currency.scale), currency)

    constructor(value: Double, currency: Currency): this(
        MoneyValueFactory.fromDouble(value, currency.scale), currency)

    constructor(value: BigDecimal, currency: Currency): this(
        MoneyValueFactory.fromBigDecimal(value), currency)


    /**
     * @throws IllegalStateException on attempt to add moneys with different currencies
     * */
    operator fun plus(other: Money): Money = checkCurrencyMatch(other).let {
        Money(value + other.value, currency)
    }

    /**
     * @throws IllegalStateException on attempt to subtract moneys with different currencies
     * */
    operator fun minus(other: Money): Money = checkCurrencyMatch(other).let {
        Money(value - other.value, currency)
    }

    operator fun times(multiplier: Long): Money =
        Money(value * multiplier, currency)

    operator fun times(multiplier: Double): Money =
        Money(value * multiplier, currency)

    /**
     * precision goes to the value's div, where MoneyBigDecimalValue rounds the quotient HALF_UP to
     * that many decimal places.
     */
    fun div(divider: Long, precision: Int): Money =
        Money(value.div(divider, precision), currency)

    fun div(divider: Double, precision: Int): Money =
        Money(value.div(divider, precision), currency)

    /**
     * Both sign tests compare against ZERO_VALUE, so a zero amount is neither positive nor
     * negative.
     */
    fun isPositive(): Boolean = value > ZERO_VALUE

    fun isNegative(): Boolean = value < ZERO_VALUE

    /**
     * Amount in the currency's smallest units, rounded
     * */
    fun toLong(): Long = (value.toDouble() * currency.unitsPerValue).roundToLong()

    /**
     * The non-breaking space keeps the symbol on the same line as the amount when text wraps.
     */
    override fun toString(): String =
        "$value$NON_BRAKING_SPACE${currency.symbol}"

    /**
     * @throws IllegalStateException on attempt to compare moneys with different currencies
     * */
    override fun compareTo(other: Money): Int = checkCurrencyMatch(other).let {
        value.compareTo(other.value)
    }

    /**
     * Currencies are compared by their data-class fields, so USD and USDT, which have identical
     * fields, count as matching.
     */
    private fun checkCurrencyMatch(other: Money) {
        check(other.currency == currency) {
            "currency must match. this=$currency, other=${other.currency}"
        }
    }
}
