/*
 * Realm-stored referral record whose fixed primary key, set in init, allows at most one stored
 * row.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class ReferralInfo : RealmObject(), CNDObject {
    override var index: Int = 0
    var accepted_invites: Int = 0
    @PrimaryKey override var objectSingleId: String? = null
    override var dateUpdated: Date? = null

    /**
     * True once at least one invite is accepted; zero gives false.
     */
    fun hasFinishedInvites(): Boolean {
        return this.accepted_invites > 0
    }

    init {
        this.objectSingleId = "single_id"
        this.dateUpdated = Date()
    }

}
