/*
 * Pairs a plan's name and price tags with its yearly and monthly terms, either of which may be
 * null.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector.entity

data class PlanUiModel(
    val nameAsIconRes: Int?,
    val name: String,
    val priceLineTag1: String,
    val priceLineTag2: String,
    val yearly: PlanTermsState?,
    val monthly: PlanTermsState?
) {}
