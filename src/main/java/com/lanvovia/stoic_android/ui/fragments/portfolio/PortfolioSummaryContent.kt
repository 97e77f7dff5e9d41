/*
 * Holds an optional asset summary and a loading flag, both defaulted.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import com.lanvovia.model.PortfolioAssetSummary

class PortfolioSummaryContent
(val summary: PortfolioAssetSummary? = null,
 val isLoading: Boolean = false)
