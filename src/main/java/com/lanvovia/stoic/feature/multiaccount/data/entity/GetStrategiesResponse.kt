/*
 * Describes the JSON body of a strategies list, decoded by kotlinx.serialization into nested data
 * classes: each strategy holds its exchanges, chart links and an info block.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetStrategiesResponse(
    val strategies: List<Strategy>
) {
    @Serializable
    data class Strategy(
        val id: Long,
        val name: String,
        val alias: String,
        val required_balance: Double,
        val sections: List<String>,
        val exchanges: List<Exchange>,
        val sub_title: String,
        val description: String,
        val short_description: String,
        val risk_level: String,
        val info_charts_urls: InfoChartUrls,
        val info: Info
    )

    /**
     * No field has a default, so a missing key fails decoding; intercomLink alone accepts null.
     */
    @Serializable
    data class Exchange(
        val id: Long,
        val name: String,
        @SerialName("is_partial_available")
        val isPartialAvailable: Boolean,
        @SerialName("is_coming_soon")
        val isComingSoon: Boolean,
        @SerialName("sort_order")
        val sortOrder: Int,
        @SerialName("risk_rating")
        val riskRating: Int,
        @SerialName("revenue_rating")
        val revenueRating: Int,
        @SerialName("is_available_on_android")
        val isAvailableOnAndroid: Boolean,
        @SerialName("is_enabled_manual_key_connection")
        val hasManualConnection: Boolean,
        @SerialName("is_enabled_oauth_key_connection")
        val hasOauthConnection: Boolean,
        @SerialName("intercom_link")
        val intercomLink: String?
    )

    @Serializable
    data class InfoChartUrls(
        val small: String,
        val big: String
    )

    /**
     * Unlike Exchange's intercomLink, intercom_link here is non-null, so a JSON null fails
     * decoding.
     */
    @Serializable
    data class Info(
        val hedging: Boolean,
        val intercom_link: String,
        val optimal_time: String,
        val portfolio: Boolean,
        val requires_futures: Boolean,
        val target_audience: String
    )
}
