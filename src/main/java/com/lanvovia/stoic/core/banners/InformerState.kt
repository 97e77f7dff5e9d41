/*
 * Describes one informer banner: its text, optional link and drawable icon, domain type and level,
 * and display variant.
 */
package com.lanvovia.stoic.core.banners

import androidx.annotation.DrawableRes
import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformerType

data class InformerState(
    val link: String?,
    val title: String,
    val message: String,
    val type: InformerType,
    val level: InformerLevel,
    @DrawableRes val drawableRes: Int?,
    val variant: InformerVariant
)
