/*
 * Data for the portfolio section; summaries defaults to null and isLoading to false.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import com.lanvovia.model.PortfolioAssetSummary

class PortfolioContent(val summaries: List<PortfolioAssetSummary>? = null, val isLoading: Boolean = false)
