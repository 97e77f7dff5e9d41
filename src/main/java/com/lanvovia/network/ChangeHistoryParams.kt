package com.lanvovia.network

/**
 * Use to get portfolio value changes for a given time range.
 *
 * @param period the time range to get the changes for
 */
class ChangeHistoryParams(period: Int) : Params() {
    init {
        // The Int is sent as given. No range check is done here.
        map = mapOf("period" to period)
    }
}
