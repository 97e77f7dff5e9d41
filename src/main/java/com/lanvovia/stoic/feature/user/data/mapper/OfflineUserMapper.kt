/*
 * Converts between the domain User and the OfflineUser kept in offline storage, copying fields
 * one-to-one. Only the discount deadline changes type, becoming text on write and LocalDateTime on
 * read.
 */
package com.lanvovia.stoic.feature.user.data.mapper

import com.lanvovia.stoic.feature.user.data.entity.OfflineUser
import com.lanvovia.stoic.feature.user.domain.entity.User
import java.time.LocalDateTime

/**
 * A null deadline is written as the text "null", because toString on a nullable value does not
 * throw.
 */
fun User.toOfflineUser() = OfflineUser(
    id = id,
    email = email,
    firstName = firstName,
    middleName = middleName,
    lastName = lastName,
    intercomHash = intercomHash,
    isEmailNotificationsEnabled = isEmailNotificationsEnabled,
    isNotificationsEnabled = isNotificationsEnabled,
    currency = currency,
    daysTillStopTrading = daysTillStopTrading,
    feePercentage = feePercentage,
    referrerId = referrerId,
    tokenAmount = tokenAmount,
    discountDeadline = discountDeadline.toString(),
    country = country,
    canUseFutures = canUseFutures,
)

/**
 * The default parse reads the ISO text that LocalDateTime.toString writes, so stored deadlines
 * survive a round trip; "null" or any other unparsable text yields a null deadline.
 */
fun OfflineUser.toUser() = User(
    id = id,
    email = email,
    firstName = firstName,
    middleName = middleName,
    lastName = lastName,
    intercomHash = intercomHash,
    isEmailNotificationsEnabled = isEmailNotificationsEnabled,
    isNotificationsEnabled = isNotificationsEnabled,
    currency = currency,
    daysTillStopTrading = daysTillStopTrading,
    feePercentage = feePercentage,
    referrerId = referrerId,
    tokenAmount = tokenAmount,
    discountDeadline = runCatching { LocalDateTime.parse(discountDeadline) }.getOrNull(),
    country = country,
    canUseFutures = canUseFutures,
)
