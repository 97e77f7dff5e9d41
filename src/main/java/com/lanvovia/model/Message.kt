/*
 * A CNDObject holding message text. Its default update date is the time of construction.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import java.util.Date

class Message() : CNDObject {
    override var objectSingleId: String? = "single_id"

    override var index: Int = 0
    override var dateUpdated: Date? = Date()
    var msg: String? = null
}
