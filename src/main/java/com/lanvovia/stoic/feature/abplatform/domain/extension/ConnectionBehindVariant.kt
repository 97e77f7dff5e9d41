/*
 * Typed off and on variants for the connection-behind-paywall experiment.
 */
package com.lanvovia.stoic.feature.abplatform.domain.extension

import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment

enum class ConnectionBehindVariant : ABExperiment.Variant {
    Disabled,
    Enabled
}
