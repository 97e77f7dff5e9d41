package com.lanvovia.stoic.core.banners

import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformerType

/** The banner shown when the screen's data failed to load; it links nowhere. */
fun getDataLoadingErrorError() = InformerState(
    link = null,
    title = "Failed to load data",
    message = "Pull down to try again.",
    type = InformerType.Unknown,
    level = InformerLevel.Error,
    drawableRes = null,
    variant = InformerVariant.Error,
)
