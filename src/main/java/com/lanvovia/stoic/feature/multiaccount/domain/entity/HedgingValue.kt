/*
 * Either the default Stoic choice or a user percentage, which getStatusString renders as a label.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

data class HedgingValue(
    val defaultStoic: Boolean = false,
    val userValue: Int? = null
) {
    fun getStatusString(): String {
        if (defaultStoic) {
            return "Stoic"
        } else {
            // For example, a userValue of 40 gives "40%".
            return "${userValue}%"
        }
    }
}
