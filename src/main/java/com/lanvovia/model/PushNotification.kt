package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import java.util.Date

/**
 * A push notification's payload: the event it points at, its text and its type.
 */
class PushNotification : CNDObject {
    override var objectSingleId: String? = "single_id"
    override var index: Int = 0
    override var dateUpdated: Date? = Date()
    var event_id: String? = null
    var message: String? = null
    var type: String? = null
}
