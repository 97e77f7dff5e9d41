/*
 * A Realm-persisted currency record keyed by name, holding network and coin strings plus the
 * shared CNDObject bookkeeping fields.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Currency : RealmObject(), CNDObject {
    @PrimaryKey
    var name: String? = null
    var network: String? = null
    var coin: String? = null

    override var objectSingleId: String? = "single_id"
    override var dateUpdated: Date? = Date()
    override var index: Int = 0
}
