package com.lanvovia.stoic.auth.data.mapper

import com.lanvovia.stoic.auth.data.entity.FullUserLoginResponse
import com.lanvovia.stoic.feature.user.domain.entity.User
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * can_use_futures becomes true only for "yes" in any letter case; null or any other text gives
 * false.
 */
fun FullUserLoginResponse.toDomainModel(): User {
    return User(
        id = id,
        email = email,
        first_name = first_name,
        middle_name = middle_name,
        last_name = last_name,
        intercom_hash = intercom_hash,
        is_email_notifications_enabled = is_email_notifications_enabled,
        is_notifications_enabled = is_notifications_enabled,
        currency = currency,
        days_till_stop_trading = days_till_stop_trading,
        fee_percentage = fee_percentage,
        referrer_id = referrer_id,
        token_amount = token_amount,
        // Unparseable deadlines map to null
        discount_deadline = runCatching {
            // ISO_LOCAL_DATE_TIME takes no offset or zone, so a value ending in "Z" or "+02:00"
            // fails here and becomes null.
            LocalDateTime.parse(
                discount_deadline,
                DateTimeFormatter.ISO_LOCAL_DATE_TIME
            )
        }.getOrNull(),
        country = country,
        can_use_futures = can_use_futures?.lowercase() == "yes"
    )
}
