/*
 * Converts the snake_case network response into the domain User, copying most fields unchanged and
 * normalising two of them.
 */
package com.lanvovia.stoic.feature.user.data.mapper

import com.lanvovia.stoic.feature.user.data.entity.GetUserResponse
import com.lanvovia.stoic.feature.user.domain.entity.User
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * canUseFutures is true only for "yes" in any letter case, such as "YES"; null or any other text
 * gives false.
 */
fun GetUserResponse.toDomainModel() = User(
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
    discountDeadline = runCatching {
        // Null or non-ISO text, such as a date with no time part, makes parse throw, and
        // runCatching turns that into a null deadline.
        LocalDateTime.parse(
            /* text = */ discount_deadline,
            /* formatter = */ DateTimeFormatter.ISO_LOCAL_DATE_TIME,
        )
    }.getOrNull(),
    country = country,
    canUseFutures = can_use_futures?.lowercase() == "yes",
)
