/*
 * Sums amounts with plus; an empty iterable gives null, not zero.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

fun Iterable<Money>.sumOrNull(): Money? {
    return if (any()) {
        reduce { acc, money -> acc + money }
    } else {
        null
    }
}
