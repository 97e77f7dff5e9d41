/*
 * Fills the inherited map with a current value and a default-hedging flag.
 */
package com.lanvovia.network

import kotlin.collections.mapOf

/**
 * A caller that leaves out current must pass isDefault by name.
 */
class SetHedgingParams(current: Int = 0, isDefault: Boolean) : Params() {
    init {
        map = mapOf("current" to current, "default_hedging" to isDefault)
    }

}
