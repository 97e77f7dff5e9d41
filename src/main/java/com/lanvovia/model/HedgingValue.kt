/*
 * Either the stoic default or a user percentage, shown as "Stoic" or like "40%".
 */
package com.lanvovia.model

class HedgingValue(
        // Values
        val defaultStoic: Boolean = false,
        val userValue: Int? = null
) {

    val statusString: String
        get() = if (defaultStoic) "Stoic" else userValue.toString() + "%"
}
