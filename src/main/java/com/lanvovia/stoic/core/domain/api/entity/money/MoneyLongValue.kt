/*
 * Keeps a money amount as a Long count of units at a decimal precision and does arithmetic,
 * comparison and formatting on that pair. Whenever scaling units to a common precision overflows a
 * Long, the work is redone through MoneyBigDecimalValue or MoneyValueFactory.fromBigDecimal. Most
 * results pass through normalize, which drops trailing zeros so that equals and hashCode see one
 * form per amount.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import com.lanvovia.stoic.core.domain.api.entity.money.MoneyValueFactory.MULTIPLIERS
import com.lanvovia.stoic.core.domain.api.entity.money.MoneyValueFactory.MULTIPLIERS_NEG
import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import kotlin.math.abs
import kotlin.math.max

/**
 * The amount is units times 10^-precision: units -5 at precision 3 is -0.005.
 */
internal class MoneyLongValue(

    private val units: Long,

    private val precision: Int

) : AbstractMoneyValue() {

    override fun toBigDecimal(): BigDecimal {
        return BigDecimal.valueOf(units, precision)
    }

    override fun toDouble(): Double {
        return units.toDouble() / MULTIPLIERS[precision].toDouble()
    }

    override fun unaryMinus(): MoneyValue {
        return MoneyLongValue(-units, precision)
    }

    override fun toString(): String {
        if (precision == 0) {
            return units.toString()
        }
        // Digits fill buf from its end; the 22 slots hold a Long's 19 digits, the point, a leading
        // zero and the sign.
        var i = MAX_LONG_LENGTH + 3

        // make sure that there's enough space to print the sign in front of the decimal point
        val buf = CharArray(i)

        var precisionLeft = precision
        var unitsLeft = abs(units)

        // print the decimal-point representation of units to buf as long as there are precision or units left
        while (precisionLeft > 0 && unitsLeft > 0) {
            val nextUnits = unitsLeft / 10
            buf[--i] = ((unitsLeft - 10 * nextUnits) + '0'.toLong()).toChar()
            unitsLeft = nextUnits
            precisionLeft--
        }
        if (unitsLeft == 0L && precisionLeft == 0) {
            // the decimal point had not been printed to buf yet, so print it
            buf[--i] = '.'
            buf[--i] = '0'
        } else if (unitsLeft == 0L) {
            // fill the remaining precision with leading zeroes, so that there are enough numbers before displaying the decimal point
            while (precisionLeft > 0) {
                buf[--i] = '0'
                precisionLeft--
            }
            buf[--i] = '.'
            buf[--i] = '0'
        } else if (precisionLeft == 0) {
            // print the decimal point in front of units in buf
            buf[--i] = '.'
            while (unitsLeft > 0) {
                val nextUnits = unitsLeft / 10
                buf[--i] = ((unitsLeft - 10 * nextUnits) + '0'.toLong()).toChar()
                unitsLeft = nextUnits
            }
        }

        if (units < 0L) {
            buf[--i] = '-'
        }

        return String(buf, i, buf.size - i)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes means a MoneyBigDecimalValue of the same amount is never equal; 1.5
        // and 1.50 match only once both are normalized.
        if (other?.javaClass != javaClass) return false
        other as MoneyLongValue
        return precision == other.precision && units == other.units
    }

    override fun hashCode(): Int {
        return 31 * units.hashCode() + precision
    }

    /**
     * Scales the lower precision up before adding: 1.5 (15 at 1) plus 2.25 (225 at 2) gives 150 +
     * 225 = 375 at precision 2.
     */
    override fun plus(other: MoneyLongValue): MoneyValue {
        val result: Long = if (precision == other.precision) {
            units + other.units
        } else if (precision > other.precision) {
            val multiplier = MULTIPLIERS[precision - other.precision]
            val rhsUnits = other.units * multiplier
            // A scaled value that does not divide back has overflowed; the sum is then redone with
            // a BigDecimal copy of this.
            if (rhsUnits / multiplier != other.units) {
                return other + MoneyBigDecimalValue(this.toBigDecimal())
            }
            units + rhsUnits
        } else {
            val multiplier = MULTIPLIERS[other.precision - precision]
            val lhsUnits = units * multiplier
            if (lhsUnits / multiplier != this.units) {
                return other + MoneyBigDecimalValue(this.toBigDecimal())
            }
            other.units + lhsUnits
        }

        val overflowOccurred = units >= 0 && other.units >= 0 && result < 0
        return if (overflowOccurred) {
            other + MoneyBigDecimalValue(this.toBigDecimal())
        } else {
            MoneyLongValue(result, max(precision, other.precision)).normalize()
        }
    }

    override fun compareTo(other: MoneyLongValue): Int {

        if (precision == other.precision) {
            return units.compareTo(other.units)
        }

        // With different precisions the lower-precision side is scaled up; if that overflows, both
        // sides are compared as BigDecimal, where scale does not matter.
        if (precision < other.precision) {
            val multiplier = MULTIPLIERS[other.precision - precision]
            val lhsUnits = units * multiplier
            if (lhsUnits / multiplier == units) {
                return lhsUnits.compareTo(other.units)
            }
        }

        if (precision > other.precision) {
            val multiplier = MULTIPLIERS[precision - other.precision]
            val rhsUnits = other.units * multiplier
            if (rhsUnits / multiplier == other.units) {
                return units.compareTo(rhsUnits)
            }
        }

        val lhsBigDecimal = toBigDecimal()
        val rhsBigDecimal = other.toBigDecimal()
        return lhsBigDecimal.compareTo(rhsBigDecimal)
    }

    fun normalize(): MoneyLongValue {
        var nextUnits = units
        // An odd count cannot end in zero, so it returns at once.
        if (nextUnits and 1L == 1L) {
            // odd; no trailing zero
            return this
        }

        var nextPrecision = precision
        // 1500 at precision 3 becomes 15 at precision 1; 0 at any precision becomes 0 at precision
        // 0.
        while (nextPrecision > 0 && (nextUnits / 10) * 10 == nextUnits) {
            // trailing zero; drop it
            nextUnits /= 10
            nextPrecision--
        }

        // if there was no change, return this
        return if (nextPrecision == precision) this
        // there was some change, return a new instance
        else MoneyLongValue(nextUnits, nextPrecision)
    }

    override fun times(multiplier: Long): MoneyValue {
        val result = units * multiplier

        // Parsed as ((units or multiplier) and -0x100000000L) == 0L: true only when both are
        // non-negative and below 2^32, which skips the overflow check.
        val lhsIsIntSized = units or multiplier and -0x100000000L == 0L
        if (lhsIsIntSized) {
            return MoneyLongValue(result, precision).normalize()
        }

        // A wrapped product no longer divides back to units; BigInteger then computes it exactly.
        val multOverflowOccurred = multiplier != 0L && result / multiplier != units
        return if (multOverflowOccurred) {
            MoneyValueFactory.fromBigDecimal(BigInteger.valueOf(units)
                    .multiply(BigInteger.valueOf(multiplier))
                    .toBigDecimal(precision)
            )
        } else {
            MoneyLongValue(result, precision).normalize()
        }
    }

    override fun times(multiplier: Double): MoneyValue {
        val result: Double = units * multiplier

        if (result.toLong().toDouble() == result) {
            return MoneyLongValue(result.toLong(), precision).normalize()
        }
        // The unit product is rounded to four more decimals and the precisions add: 1.5 (15 at 1)
        // times 0.333 gives about 4.995 units, read as 4995 at 3, stored at 4 as 0.4995.
        val desiredResultMoneyValue = MoneyValueFactory.fromDoubleNoFallback(result, 4)
        if (desiredResultMoneyValue != null) {
            val desiredPrecision = desiredResultMoneyValue.precision + precision
            if (desiredPrecision <= MAX_ALLOWED_PRECISION) {
                return MoneyLongValue(desiredResultMoneyValue.units, desiredPrecision).normalize()
            }
        }

        // Beyond MAX_ALLOWED_PRECISION or a Long's range, the product uses BigDecimal with
        // DECIMAL64's 16 digits.
        val lhsBigDecimal = this.toBigDecimal()
        val result2: BigDecimal = lhsBigDecimal.multiply(BigDecimal(multiplier, MathContext.DECIMAL64), MathContext.DECIMAL64)
        return MoneyValueFactory.fromBigDecimal(result2)
    }

    override fun div(divider: Long, precision: Int): MoneyValue {
        // The Long divider goes through the double division and its rounding.
        return this.div(divider.toDouble(), precision)
    }

    override fun div(divider: Double, precision: Int): MoneyValue {
        if (precision > MAX_ALLOWED_PRECISION) {
            return MoneyBigDecimalValue(this.toBigDecimal()).div(divider, precision)
        }

        val result = this.units / divider

        // The double quotient is rescaled to the target precision and rounded half up: 1.5 (15 at
        // 1) divided by 4 at precision 2 gives 3.75 × 10 = 37.5, stored as 38, that is 0.38.
        val newUnits = if (this.precision < precision) {
            // we need to multiply the result by 10^(desiredPrec-myPrec)
            val multiplier = MULTIPLIERS[precision - this.precision]
            Math.round(result * multiplier)
        } else if (this.precision == precision) {
            Math.round(result)
        } else {
            // we need to divide the result by 10^(myPrec-desiredPrec)
            val negMultiplier = MULTIPLIERS_NEG[this.precision - precision]
            Math.round(result * negMultiplier)
        }
        return MoneyLongValue(newUnits, precision).normalize()
    }

    override fun truncate(maximalPrecision: Int): MoneyValue {
        if (precision <= maximalPrecision) {
            return this
        }
        checkPrecision(maximalPrecision)
        val negMultiplier = MULTIPLIERS_NEG[precision - maximalPrecision]
        // Math.round rounds to the nearest unit: 1.236 (1236 at 3) at precision 2 gives 123.6,
        // then 124, that is 1.24.
        val newUnits = Math.round(units * negMultiplier)
        return MoneyLongValue(newUnits, maximalPrecision).normalize()
    }
}
