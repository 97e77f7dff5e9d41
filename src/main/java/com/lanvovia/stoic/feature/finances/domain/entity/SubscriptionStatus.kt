/*
 * Closed set of five subscription states, one of them named Unknown.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

enum class SubscriptionStatus {
    Active,
    Pending,
    Canceled,
    Terminated,
    Unknown,
}
