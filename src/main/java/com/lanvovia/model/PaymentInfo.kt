/*
 * Realm singleton holding a payment address, amount and currency, and joining amount and currency
 * for display.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class PaymentInfo() : RealmObject(), CNDObject {

    var address: String? = null
    var payment_amount: String? = null
    var currency: String? = null

    // CNDObject
    override var dateUpdated: Date? = null
    @PrimaryKey override var objectSingleId: String? = null
    override var index: Int = 0

    init {
        this.objectSingleId = "single_id"

        dateUpdated = Date()
    }

    /**
     * "10" with "EUR" gives "10 EUR". A null amount becomes empty, leaving " EUR", and a null
     * currency adds nothing.
     */
    fun getAmountFullString(): String {
        var newAmount = payment_amount ?: ""
        newAmount += if (currency != null) " " + currency else ""

        return newAmount
    }
}
