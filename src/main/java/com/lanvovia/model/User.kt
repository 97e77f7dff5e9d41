/*
 * Realm-stored user profile with companion accessors for the current user and session. Each is
 * held in memory and loaded from BaseModel's cache only while the in-memory value is null. Setting
 * current to an unequal user emits on userChangedSignal. All instances share one fixed primary
 * key.
 */
package com.lanvovia.model

import com.lanvovia.model.base.BaseModel
import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow

open class User : RealmObject(), CNDObject {

    override var index: Int = 0
    var id: String? = null
    var email: String? = null
    var first_name: String? = null
    var middle_name: String? = null
    var last_name: String? = null
    var intercom_hash: String? = null
    var is_email_notifications_enabled: Boolean = false
    var is_account_connected: Boolean = false
    var is_account_paid: Boolean = false
    var is_notifications_enabled: Boolean = false
    var is_demo: Boolean = true
    var is_keys_valid: Boolean = true
    var account_balance: Double? = null
    var required_balance: Double = 0.0
    var currency: String? = null
    var days_till_stop_trading: Int = 0
    var fee_percentage: Float = 0.toFloat()
    var referrer_id: String? = null
    var token: Session? = null
    lateinit var token_amount: String

    @PrimaryKey override var objectSingleId: String? = null
    override var dateUpdated: Date? = null

    init {
        this.objectSingleId = "single_id"
        this.dateUpdated = Date()
        // Assigned here so the lateinit property is always initialized after construction.
        this.token_amount = "0.00"
    }

    companion object {
        /**
         * With no replay and one buffer slot, tryEmit succeeds without suspending while the slot
         * is free; collectors that start later miss earlier changes.
         */
        val userChangedSignal = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)

        var aUser : User? = null

        private var aSession : Session? = null
        val defaultFeeRate : Float  = 5.0f

        // Falls back to the cached user when none is held in memory
        var current: User?
            get() {
                if (aUser != null) {
                    return aUser
                }

                // Only reached when nothing is held in memory; a missing or empty cache leaves
                // aUser null, so the next read queries the cache again.
                val user = BaseModel.instance.getCached(User::class.java, false)?.firstOrNull() as User?
                aUser = user
                if (!isUsersEquals(aUser, user)) {
                    userChangedSignal.tryEmit(Unit)
                }
                return aUser
            }
            set(value) {
                // Compared before assignment so the check runs against the previous user.
                val isChanged = !isUsersEquals(aUser, value)
                aUser = value
                if (isChanged) {
                    userChangedSignal.tryEmit(Unit)
                }
            }

        private fun isUsersEquals(aUser: User?, current: User?): Boolean {
            // An exception from equals counts as a change, so the setter still emits.
            return try { aUser == current } catch (e: Exception) { false }
        }

        var session: Session?
            get() {
                if (aSession != null) {
                    return aSession
                }

                // Returns the in-memory user's token without caching it in aSession, and does not
                // load the user from cache.
                if (aUser?.token != null) {
                    return aUser?.token
                }

                aSession = BaseModel.instance.getCached(Session::class.java, false)?.firstOrNull() as Session?
                return aSession
            }
            set(value) {
                aSession = value
            }

    }
}
