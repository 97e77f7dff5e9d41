/*
 * Defines a Realm object keyed by an integer id with title and body text, which sets
 * objectSingleId and the update time when constructed.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.base.CNDObject

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class MockJsonUserModel : RealmObject(), CNDObject {
                             @PrimaryKey
                             var id: Int = 0
                             override var objectSingleId: String? = null
                             override var dateUpdated: Date? = null
                             override var index: Int = 0
                             var title: String? = null
                             var body: String? = null
    init {
        objectSingleId = "single_id"
        dateUpdated = Date()
    }
 }
