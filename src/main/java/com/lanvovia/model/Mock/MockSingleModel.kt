/*
 * Defines a Realm-stored test object that implements CNDObject and adds a spare flag field.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.base.CNDObject

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class MockSingleModel: RealmObject(), CNDObject {

    /**
     * Every new instance starts with this same key.
     */
    @PrimaryKey
    override var objectSingleId: String? = "single_id"
    override var dateUpdated: Date? = Date()

    override var index: Int = 0
    var flag: String? = null

}
