/*
 * Converts the server's full user login payload into the domain User, copying most fields directly
 * and deriving two of them.
 */
package com.lanvovia.stoic.auth.data.mapper

import com.lanvovia.stoic.auth.data.entity.FullUserLoginResponse
import com.lanvovia.stoic.feature.user.domain.entity.User
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun FullUserLoginResponse.toDomainModel(): User {
    // canUseFutures is true only when can_use_futures equals "yes" ignoring case, so "YES" gives
    // true while null or any other text gives false.
    return User(
        id = id,
        email = email,
        firstName = first_name,
        middleName = middle_name,
        lastName = last_name,
        intercomHash = intercom_hash,
        isEmailNotificationsEnabled = is_email_notifications_enabled,
        isNotificationsEnabled = is_notifications_enabled,
        currency = currency,
        daysTillStopTrading = days_till_stop_trading,
        feePercentage = fee_percentage,
        referrerId = referrer_id,
        tokenAmount = token_amount,
        // Unparseable deadlines map to null
        discountDeadline = runCatching {
            // ISO_LOCAL_DATE_TIME accepts no offset or zone, so text ending in "Z" or "+02:00"
            // throws and becomes null.
            LocalDateTime.parse(
                discount_deadline,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME
            )
        }.getOrNull(),
        country = country,
        canUseFutures = can_use_futures?.lowercase() == "yes"
    )
}
