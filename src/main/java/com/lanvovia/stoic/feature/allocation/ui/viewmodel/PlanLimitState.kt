/*
 * Holds the plan limit screen's UI state as one immutable value: five amounts, a progress flag and
 * a one-shot error dialog event.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.PlaceholderOrValue

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Each amount starts as a sized placeholder until a value replaces it. initialAllocation, topUp
 * and planLimit use Big, and the other two use Medium. errorEvent starts consumed, so no dialog
 * appears until an error is triggered.
 */
data class PlanLimitState(
    val initialAllocation: PlaceholderOrValue =
        PlaceholderOrValue.Placeholder(PlaceholderLabelTextSize.Big),
    val topUp: PlaceholderOrValue =
        PlaceholderOrValue.Placeholder(PlaceholderLabelTextSize.Big),
    val futureInitialAllocation: PlaceholderOrValue =
        PlaceholderOrValue.Placeholder(PlaceholderLabelTextSize.Medium),
    val depositFee: PlaceholderOrValue =
        PlaceholderOrValue.Placeholder(PlaceholderLabelTextSize.Medium),
    val planLimit: PlaceholderOrValue =
        PlaceholderOrValue.Placeholder(PlaceholderLabelTextSize.Big),
    val isScreenInProgress: Boolean = false,
    val errorEvent: StateEventWithContent<StoicDialogState> = consumed()
)
