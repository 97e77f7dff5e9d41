/*
 * Realm singleton, with a constant objectSingleId key, holding hedging settings. It exposes them
 * as a HedgingValue and rates candidate values against hedging_edge.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class HedgingStatus() : RealmObject(), CNDObject {

    var default_hedging: Boolean = false
    var current: Int = 0
    var changes_left: Int = 0
    var hedging_edge: Int = 0

    // CNDObject
    override var dateUpdated: Date? = null
    @PrimaryKey override var objectSingleId: String? = null
    override var index: Int = 0

    init {
        this.objectSingleId = "single_id"
        dateUpdated = Date()
    }

    /**
     * Any nonzero count, even a negative one, counts as available.
     */
    val isHedgingChangeAvailable: Boolean
        get() = changes_left != 0
    /**
     * In default mode current is dropped, so userValue is null.
     */
    val hedgingValue: HedgingValue
        get() =
            if (default_hedging)
                HedgingValue(true)
            else
                HedgingValue(false, current)

    /**
     * Stoic is checked first. Otherwise, with edge 50, a value of 70 is NotIdeal and 40 is Nice. A
     * null userValue is treated as 0.
     */
    fun getHelperValueForHedging(current: HedgingValue): HedgingHelperValue {
        val isOverThreshold = !current.defaultStoic && isNewHedgingValueOverThreshold(current.userValue ?: 0)

        return when {
            current.defaultStoic -> HedgingHelperValue.StoicTake
            isOverThreshold -> HedgingHelperValue.NotIdeal
            else -> HedgingHelperValue.Nice
        }
    }

    /**
     * 100 is never over the threshold, even when the edge is lower.
     */
    fun isNewHedgingValueOverThreshold(newValue: Int): Boolean {
        return newValue > this.hedging_edge && newValue != 100
    }

}
