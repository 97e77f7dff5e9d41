/*
 * Realm-stored event record whose publish date string is reformatted for display and whose new
 * flag can add a suffix marker. The init block sets objectSingleId to one constant for every
 * instance, while id is the primary key.
 */
package com.lanvovia.model

import com.lanvovia.helpers.DateFormats
import com.lanvovia.helpers.DateHelpers
import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Event() : RealmObject(), CNDObject {

    @PrimaryKey var id: String? = null
    var content: String? = null
    var publish_dt: String? = null
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var is_new: Boolean = false

    // CNDObject
    override var dateUpdated: Date? = null
    override var objectSingleId: String? = null
    override var index: Int = 0

    init {
        this.objectSingleId = "single_id"
        dateUpdated = Date()
    }

    fun formattedDateString(): String {
        val dParser = DateHelpers.formatterForFormat(DateFormats.FULL, true)
        // A null or unparsable publish_dt becomes a null date instead of an error, and a null
        // formatted result becomes "".
        val d: Date? = try {
            dParser.parse(publish_dt ?: "")
        } catch (error: Exception) {
            null
        }

        return DateHelpers.stringFromDate(d, DateFormats.WEEK_NAMED_DATE) ?: ""
    }

    fun getFormattedNewString(isNewEnabled: Boolean, newKey: String): String {
        // The marker shows only when both the stored flag and the caller's switch are true.
        return if (is_new && isNewEnabled) "  ${newKey}" else ""
    }
}
