package com.lanvovia.stoic.feature.finances.domain.entity

/**
 * Canceled still counts as running; Pending, Terminated and Unknown do not.
 */
fun PaymentsEntity.isRunningPlan(): Boolean {
    return subscriptionStatus == SubscriptionStatus.Active
            || subscriptionStatus == SubscriptionStatus.Canceled
}
