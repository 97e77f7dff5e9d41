/*
 * Extra strategy attributes: boolean flags plus non-null text fields, named in snake_case.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

data class StrategyInfo(
    val hedging: Boolean,
    val intercom_link: String,
    val optimal_time: String,
    val portfolio: Boolean,
    val requires_futures: Boolean,
    val target_audience: String
)
