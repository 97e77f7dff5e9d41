/*
 * Holds the display values for one plan term, with prices as preformatted strings and minPortfolio
 * kept as a Money value.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

/**
 * isMonthly defaults to false when omitted.
 */
data class PlanTermsState(
    val id: Int,
    val termName: String,
    val planName: String,
    val discount: String?,
    val price: String,
    val firstLinePrice: String?,
    val secondLinePrice: String?,
    val isMonthly: Boolean = false,
    val minPortfolio: Money,
    val isMaxTier: Boolean
) {}
