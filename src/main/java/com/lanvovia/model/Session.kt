/*
 * Realm-stored pair of access and refresh tokens; init sets a constant primary key, so only a
 * single stored session row can exist.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Session : RealmObject(), CNDObject {
    override var index: Int = 0
    var access_token: String? = null
    var refresh_token: String? = null
    @PrimaryKey override var objectSingleId: String? = null
    override var dateUpdated: Date? = null

    init {
        this.objectSingleId = "single_id"
        this.dateUpdated = Date()
    }
}
