/*
 * Extension properties that build display names and fee strings for a User.
 */
package com.lanvovia.model

import com.lanvovia.stoic.feature.user.domain.entity.User
import kotlin.math.round

val User.IDFirstLetters: String
    get() {
        val userIdLength = 4
        // An id of "abcd1234" gives "abcd". A missing id, or one shorter than four characters,
        // falls back to the digits of the hash code.
        var name = this.hashCode().toString()
        if (this.id != null && this.id!!.length >= userIdLength) {
            name = this.id!!
        }

        return name.substring(0, userIdLength)
    }

fun User.getDefaultName(defaultNameKey: String): String {
    return defaultNameKey + " " + IDFirstLetters
}

fun User.getFullName(defaultNameKey: String): String {
    // Present name parts are joined with single spaces, so first "Ann" and last "Lee" give "Ann
    // Lee".
    var fullName = firstName?.let { it } ?: ""
    middleName?.let { fullName += " " + it }
    lastName?.let { fullName += " " + it }

    if (fullName.isEmpty()) {
        return getDefaultName(defaultNameKey)
    }

    return fullName
}

val User.userBaseInfo: String
    get() = email ?: ""

val User.feeRateFormattedString: String
    get() = String.format("%.1f%%", feePercentage)

val User.hasFeeDiscount: Boolean
    get() = feePercentage < defaultFeeRate

val User.feeDiscountFormattedString: String
    get() {
        // A fee of 4 against a default of 5 gives (1 - 0.8) * 100 = 20, shown as "20%". Fees at or
        // above the default give "0%".
        val discount = (1 - (minOf(feePercentage, defaultFeeRate)) / defaultFeeRate) * 100
        return "${round(discount).toInt()}%"
    }
