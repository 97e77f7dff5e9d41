/*
 * Serializable record of a portfolio asset: amounts and profitability held as strings, with
 * optional nested child assets forming a tree.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

/**
 * Defaulted nullable fields may be absent when decoding; missing non-default fields make decoding
 * fail. Property names serve as keys.
 */
@Serializable
data class PortfolioAsset(
    val name: String,
    val icon: String,
    val colour: String,
    val amount: String,
    val amount_in_btc: String,
    val amount_in_usdt: String,
    val percentage: String? = null,
    val profitability: String,
    val root_asset: String? = null,
    val assets: List<PortfolioAsset>? = null
)
