/*
 * Describes one portfolio banner: its text, a required link, domain type and level, and a variant
 * that defaults to Basic.
 */
package com.lanvovia.stoic.core.banners

import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformerType

data class PortfolioBannerState(
    val title: String,
    val message: String,
    val link: String,
    val type: InformerType,
    val level: InformerLevel,
    val variant: PortfolioBannerVariant = PortfolioBannerVariant.Basic
)
