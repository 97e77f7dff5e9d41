/*
 * Turns a returns period choice into its server integer. Because the when is exhaustive, any new
 * period type needs a branch here.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType

fun GetReturnsPeriodType.toServerModel() = GetReturnsPeriodValue(
    period = when (this) {
        GetReturnsPeriodType.All -> 0
        GetReturnsPeriodType.Year -> 365
        GetReturnsPeriodType.Month -> 30
        GetReturnsPeriodType.Week -> 7
        GetReturnsPeriodType.Day -> 1
    }
)
