/*
 * Serializable trading strategy record: a Long id with name and alias strings.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class TradingStrategyResponse(
    val id: Long,
    val name: String,
    val alias: String
)
