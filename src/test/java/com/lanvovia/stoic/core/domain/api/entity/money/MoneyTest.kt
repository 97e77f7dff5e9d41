/*
 * Plain JUnit checks, without Robolectric, of Money and MoneyValueFactory in USD, covering
 * parsing, rounding, arithmetic across precisions and past Long range, signs and formatting. Money
 * built from a Long counts minor units, and equality ignores trailing zeros. Mixing currencies
 * with a different unitsPerValue throws. Expected exceptions are checked by the local reified
 * assertThrows.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import com.lanvovia.stoic.core.money.format
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.money.stoicFormatOrZeroBuks
import com.lanvovia.stoic.core.money.toMoney
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/**
 * The formatted output uses a non-breaking space before the currency symbol.
 */
private const val NBSP = '\u00a0'

class MoneyTest {

    private val usd = Currency.USD

    @Test
    fun parsing() {
        // A Long counts cents: 1250 equals 12.50.
        assertEquals(Money(1250L, usd), Money("12.50", usd))
        assertEquals(Money(-5L, usd), Money("-0.05", usd))
        // "1e3" is 1000 dollars, which is 100 000 cents.
        assertEquals(Money(100_000L, usd), Money("1e3", usd))
        assertEquals(Money("12.5", usd), Money(BigDecimal("12.500"), usd))
        // The value keeps all 25 digits, beyond what a Long holds.
        assertEquals("123456789012345678901234.5", MoneyValueFactory.fromString("123456789012345678901234.5").toString())
        // toMoney drops the space separator, reads the comma as the decimal point and keeps two
        // decimals, so "1 234,567" becomes 1234.56, not 1234.57.
        assertEquals(Money("1234.56", usd), "1 234,567".toMoney(usd))
        // A blank string parses to zero rather than throwing.
        assertEquals(Money(Money.ZERO_VALUE, usd), " ".toMoney(usd))
        assertThrows<NumberFormatException> { Money("12a", usd) }
        assertThrows<NumberFormatException> { MoneyValueFactory.fromString("-") }
    }

    @Test
    fun rounding() {
        // The double sum 0.30000000000000004 comes out as 0.3.
        assertEquals(Money("0.3", usd), Money(0.1 + 0.2, usd))
        // 12.345 is 1234.5 cents, which toLong turns into 1235.
        assertEquals(1235L, Money("12.345", usd).toLong())
        // 1000 cents is 10.00; divided by 3 at scale 2 this gives 3.33.
        assertEquals(Money("3.33", usd), Money(10L * 100, usd).div(3L, 2))
        assertEquals(Money("0.75", usd), Money("1.5", usd) * 0.5)
        assertEquals("1.01", MoneyValueFactory.fromString("1.005").truncate(2).toString())
        // Any precision above MAX_ALLOWED_PRECISION is rejected.
        assertThrows<IllegalArgumentException> { MoneyValueFactory.fromUnits(1, MAX_ALLOWED_PRECISION + 1) }
    }

    @Test
    fun arithmeticAcrossPrecisionsAndOverflow() {
        assertEquals(Money("1.75", usd), Money("0.25", usd) + Money("1.5", usd))
        val max = MoneyValueFactory.fromUnits(Long.MAX_VALUE, 0)
        // Long.MAX_VALUE + 1 carries past Long range, matching BigDecimal, instead of wrapping.
        assertEquals(BigDecimal(Long.MAX_VALUE).add(BigDecimal.ONE), (max + MoneyValueFactory.fromUnits(1, 0)).toBigDecimal())
        assertEquals(BigDecimal(Long.MAX_VALUE).multiply(BigDecimal(10)), (max * 10L).toBigDecimal())
        // == goes through equals, which ignores scale: 1.10 equals 1.1.
        assertTrue(MoneyValueFactory.fromString("1.10") == MoneyValueFactory.fromString("1.1"))
        assertEquals(0, MoneyValueFactory.fromString("99999999999999999999").compareTo(MoneyValueFactory.fromString("99999999999999999999.0")))
        // 1 + 2 + 3 sums to 6 for a non-empty list.
        assertEquals(Money("6", usd), listOf(Money("1", usd), Money("2", usd), Money("3", usd)).sumOrNull())
        val btc = Currency(unitsPerValue = 100_000_000, symbol = "₿")
        // USD and a currency with 100 000 000 units per value can be neither added nor compared.
        assertThrows<IllegalStateException> { Money("1", usd) + Money("1", btc) }
        assertThrows<IllegalStateException> { Money("1", usd) < Money("1", btc) }
    }

    @Test
    fun signs() {
        assertTrue(Money("0.01", usd).isPositive())
        assertTrue(Money("-0.01", usd).isNegative())
        // Zero counts as neither positive nor negative.
        assertFalse(Money.ZERO_BUKS.isPositive() || Money.ZERO_BUKS.isNegative())
        assertEquals(Money("-2.5", usd), Money("1", usd) - Money("3.5", usd))
        assertEquals("-1.5", (-MoneyValueFactory.fromString("1.5")).toString())
    }

    @Test
    fun formatting() {
        assertEquals("12.5$NBSP$", Money("12.5", usd).toString())
        // format pads to two decimals and appends the symbol; toString above keeps just 12.5.
        assertEquals("1 234${NBSP}567.50$NBSP$", Money("1234567.5", usd).format())
        assertEquals("-123.40", Money("-123.4", usd).format(includeCurrency = false))
        // alwaysAddFractionalPart adds ".00" to a whole amount.
        assertEquals("-1 234.00", Money("-1234", usd).format(includeCurrency = false, alwaysAddFractionalPart = true))
        // stoicFormat puts the symbol first and omits decimals for a whole amount.
        assertEquals("$1 000", Money("1000", usd).stoicFormat())
        // 0.055 rounds up to 0.06.
        assertEquals("$0.06", Money("0.055", usd).stoicFormat())
        // A null Money is formatted as "$0".
        assertEquals("$0", (null as Money?).stoicFormatOrZeroBuks())
    }

    /**
     * Returns if the block throws a T. Any other throwable is turned into an AssertionError naming
     * the type that was expected, and no throw at all fails the same way. It is inline and reified
     * so `is T` can be checked.
     */
    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return
            throw AssertionError("expected ${T::class.simpleName}, got $e")
        }
        throw AssertionError("expected ${T::class.simpleName}")
    }
}
