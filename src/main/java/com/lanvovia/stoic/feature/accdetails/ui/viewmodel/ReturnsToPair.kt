/*
 * Bundles a returns-by-period map and a count into a Pair without changing either.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity

internal class ReturnsToPair {
    /**
     * Declared suspend, yet it never suspends; it only builds the pair.
     */
    suspend operator fun invoke(
      map: Map<GetReturnsPeriodType, ReturnsEntity>,
      count: Int,
    ) = Pair(map, count)
}
