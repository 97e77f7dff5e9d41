/*
 * Realm singleton storing a list of address strings and joining them into newline-separated text
 * for display.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class IPAddress() : RealmObject(), CNDObject {

    var addresses: RealmList<String>

    // CNDObject
    override var dateUpdated: Date? = null
    @PrimaryKey override var objectSingleId: String? = null
    override var index: Int = 0

    init {
        this.objectSingleId = "single_id"

        dateUpdated = Date()
        // Set here because the non-null property has no initializer.
        addresses = RealmList()
    }

    /**
     * Null and empty entries are skipped. A newline follows each kept entry except one at the last
     * index, so ["a","b",""] gives "a\nb\n".
     */
    fun mapAddressesToString(): String {
        var inset = ""
        addresses.forEachIndexed({ index: Int, element: String? ->
            element?.let {
                if (element.isNotEmpty()) {
                    inset = inset
                            .plus(element)
                            .plus(if (index == (addresses.size - 1)) "" else "\n")
                }
            }
        })

        return inset
    }
}
