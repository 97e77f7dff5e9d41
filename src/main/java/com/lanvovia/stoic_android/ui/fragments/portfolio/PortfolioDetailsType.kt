/*
 * Lists the details panel entries and maps each one to its title string and icon resource.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import com.lanvovia.stoic_android.R

enum class PortfolioDetailsType {
    AddFunds, Hedging;

    /**
     * Both properties use an exhaustive when, so a new entry must add a case to each.
     */
    val typeStringId: Int
        get() = when (this) {
            AddFunds -> R.string.Portfolio_detailsadd_funds_title
            Hedging -> R.string.Portfolio_detailshedging_title
        }

    val typeImage: Int
        get() = when (this) {
            AddFunds -> R.drawable.add_funds_icon
            Hedging -> R.drawable.hedging_icon
        }
}
