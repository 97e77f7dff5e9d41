/*
 * Inline value class that gives the integer returns period its own type.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

@JvmInline
value class GetReturnsPeriodValue(val period: Int)
