/*
 * Orders indexed portfolios so those without a week value come first, keeping their original index
 * order within each group.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel.utils

import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import java.util.Comparator
import kotlin.collections.IndexedValue

class PortfolioComparator : Comparator<IndexedValue<PortfolioEntity>> {

    override fun compare(first: IndexedValue<PortfolioEntity>, second: IndexedValue<PortfolioEntity>): Int {
        return when {
            first.value.week == null && second.value.week != null -> -1
            first.value.week != null && second.value.week == null -> 1
            // For example, indexes 1 and 3, both with a week set, give -1, so index 1 stays ahead.
            first.index < second.index -> -1
            else -> 1
        }
    }
}
