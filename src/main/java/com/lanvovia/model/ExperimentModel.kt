/*
 * Realm record for one experiment flag, keyed by objectSingleId rather than id.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class ExperimentModel : RealmObject(), CNDObject {

    var id: String? = null
    var title: String? = null
    var isEnabled: Boolean? = null
    var rootId: String? = null

    // CNDObject
    override var dateUpdated: Date? = null
    @PrimaryKey
    override var objectSingleId: String? = null
    override var index: Int = 0

    /**
     * Here id has not been assigned yet, so the primary key starts null until set.
     */
    init {
        this.objectSingleId = this.id
        dateUpdated = Date()
    }
}
