/*
 * Realm-stored welcome image keyed by url; objectSingleId is fixed but is not the primary key, so
 * many rows can coexist.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WelcomeImage : RealmObject(), CNDObject {
    override var index: Int = 0
    @PrimaryKey var url: String? = null
    override var objectSingleId: String? = null
    override var dateUpdated: Date? = null

    init {
        this.objectSingleId = "single_id"
        this.dateUpdated = Date()
    }
}
