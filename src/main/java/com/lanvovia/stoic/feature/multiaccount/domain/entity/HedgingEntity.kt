/*
 * getHedgingValue turns the entity into a HedgingValue. getHelperValueForHedging then rates that
 * value against hedgingEdge through isNewHedgingValueOverThreshold.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

data class HedgingEntity(
    val current: Int = 0,
    val hedgingEdge: Int = 0,
    val defaultHedging: Boolean = false,
    val changesLeft: Int = 0
) {

    fun isHedgingChangeAvailable(): Boolean {
        // Any nonzero count, negative ones included, allows a change.
        return changesLeft != 0
    }

    fun getHedgingValue(): HedgingValue {
        if (defaultHedging) {
            return HedgingValue(defaultStoic = true)
        } else {
            return HedgingValue(defaultStoic = false, userValue = current)
        }
    }

    /**
     * The parameter shadows the field current, and only the parameter is read here.
     */
    fun getHelperValueForHedging(current: HedgingValue): HedgingHelperValue {
        return if (current.defaultStoic) {
            HedgingHelperValue.StoicTake
        } else {
            // A null userValue counts as 0, which is over the threshold only when hedgingEdge is
            // negative.
            if (isNewHedgingValueOverThreshold(current.userValue ?: 0)) {
                HedgingHelperValue.NotIdeal
            } else {
                HedgingHelperValue.Nice
            }
        }
    }

    fun isNewHedgingValueOverThreshold(value: Int): Boolean {
        // 100 is never flagged; with hedgingEdge 50, a value of 60 is flagged, while 50 and 100
        // are not.
        val notStoic = (value != 100)
        val overThreshold = (value > hedgingEdge)
        return (notStoic && overThreshold)
    }
}
