/*
 * Defines a Realm object keyed by flag that fills objectSingleId and dateUpdated as soon as it is
 * constructed.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.base.CNDObject

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class MockFlagPrimaryModel : RealmObject(), CNDObject {
        @PrimaryKey
        var flag: String? = null
        override var objectSingleId: String? = null
        override var dateUpdated: Date? = null
        override var index: Int = 0

    /**
     * dateUpdated takes the time of construction.
     */
    init {
        objectSingleId = "single_id"
        dateUpdated = Date()
    }

}
