/*
 * Tags a profit-or-loss amount string as either positive or negative.
 */
package com.lanvovia.stoic.core.charts.model

sealed class Pnl {
    abstract val amountChange: String

    data class Positive(override val amountChange: String) : Pnl()
    data class Negative(override val amountChange: String) : Pnl()
}
