/*
 * Maps each experiment entry to the string id used for lookups.
 */
package com.lanvovia.stoic_android.logic

enum class AvailableExperiments(val id: String) {
    binance_pay("5%_binance_pay")
}
