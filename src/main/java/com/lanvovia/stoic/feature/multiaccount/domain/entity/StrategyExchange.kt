/*
 * Per-exchange settings of a strategy: availability and coming-soon flags, a sort order, rating
 * integers, connection methods and a link that may be null.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

data class StrategyExchange(
    val id: Long,
    val name: String,
    val isPartialAvailable: Boolean,
    val isComingSoon: Boolean,
    val sordOrder: Int,
    val riskRating: Int,
    val revenueRating: Int,
    val isAvailableOnAndroid: Boolean,
    val hasManualConnection: Boolean,
    val hasOauthConnection: Boolean,
    val intercomLink: String?
)
