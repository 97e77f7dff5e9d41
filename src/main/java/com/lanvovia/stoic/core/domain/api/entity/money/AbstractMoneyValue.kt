/*
 * Base for money values that routes mixed arithmetic and comparison by the runtime type of the
 * other operand. MoneyLongValue operands go to the subclass's internal overloads. Any other
 * operand is cast to MoneyBigDecimalValue and handled through BigDecimal. Subtraction is addition
 * of the negated operand.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import java.math.MathContext

abstract class AbstractMoneyValue : MoneyValue {

    /** Impl detail, client code should not use this */
    internal abstract fun plus(other: MoneyLongValue): MoneyValue

    /** Impl detail, client code should not use this */
    internal abstract fun compareTo(other: MoneyLongValue): Int

    override fun plus(other: MoneyValue): MoneyValue = when (other) {
        is MoneyLongValue -> plus(other)
        else -> plus(other as MoneyBigDecimalValue)
    }

    /**
     * Adds in DECIMAL128, which keeps 34 significant digits, before the sum is wrapped by
     * MoneyValueFactory.
     */
    operator fun plus(other: MoneyBigDecimalValue): MoneyValue =
        MoneyValueFactory.fromBigDecimal(toBigDecimal().add(other.toBigDecimal(), MathContext.DECIMAL128))

    override fun minus(other: MoneyValue): MoneyValue =
        this.plus(other.unaryMinus())

    override fun compareTo(other: MoneyValue): Int =
        when (other) {
            is MoneyLongValue -> compareTo(other)
            else -> compareTo(other as MoneyBigDecimalValue)
        }

    operator fun compareTo(other: MoneyBigDecimalValue): Int =
        toBigDecimal().compareTo(other.toBigDecimal())

}
