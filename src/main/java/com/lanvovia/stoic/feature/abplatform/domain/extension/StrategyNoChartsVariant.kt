/*
 * Typed Disabled and Enabled variants for the strategy-no-charts experiment.
 */
package com.lanvovia.stoic.feature.abplatform.domain.extension

import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment

enum class StrategyNoChartsVariant : ABExperiment.Variant {
    Disabled,
    Enabled
}
