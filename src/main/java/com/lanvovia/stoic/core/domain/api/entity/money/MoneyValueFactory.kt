package com.lanvovia.stoic.core.domain.api.entity.money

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
