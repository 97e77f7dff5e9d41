/*
 * Names history periods, giving each a day count and a display index.
 */
package com.lanvovia.model

enum class ChangeHistoryType {
    All,
    Year,
    Month,
    Week,
    Day;

    val typeInt: Int
        get() = when (this) {
            ChangeHistoryType.Day -> 1
            ChangeHistoryType.Week -> 7
            ChangeHistoryType.Month -> 30
            ChangeHistoryType.Year -> 365
            ChangeHistoryType.All -> 0
        }

    val indexInt: Int
        get() = when (this) {
            // indexInt orders Day through Year as 0 through 3 and puts All last at 4, unlike
            // declaration order, where All comes first.
            ChangeHistoryType.All -> 4
            ChangeHistoryType.Day -> 0
            ChangeHistoryType.Week -> 1
            ChangeHistoryType.Month -> 2
            ChangeHistoryType.Year -> 3
        }
}
