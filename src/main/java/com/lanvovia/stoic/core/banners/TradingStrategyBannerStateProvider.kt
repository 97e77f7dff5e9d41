/*
 * Converts Informer records into banner states. getLink builds the target address from the
 * metadata, and both converters use it: the portfolio converter drops informers with no link, and
 * the trading-strategy converter picks an icon and colour variant from the level.
 */
package com.lanvovia.stoic.core.banners

import com.lanvovia.stoic.banners.ui.R
import com.lanvovia.stoic.feature.informers.domain.Informer
import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformerType

/**
 * Fixed error banner with a refresh icon and no link.
 */
val dataLoadingErrorError = InformerState(
    link = "",
    title = "Something went wrong...",
    message = "Looks like we didn’t recieved data about your balan\u0441e, please try again",
    type = InformerType.Unknown,
    level = InformerLevel.Error,
    drawableRes = R.drawable.ic_refresh,
    variant = InformerVariant.Error
)

/**
 * Returns null instead of a banner when getLink finds no link.
 */
fun Informer.toPortfolioBanner(): PortfolioBannerState? {
    return PortfolioBannerState(
        title = header,
        message = body,
        link = getLink() ?: return null,
        type = type,
        level = level
    )
}

fun Informer.getLink(): String? {
    val link = metadata["link"] as String? ?: return null
    // With no account id, the link is returned as is. For example, "x?a=1" with id "7" gives
    // "x?a=1&account_id=7".
    val accountId = metadata["account_id"] as String? ?: return link
    return "$link&account_id=$accountId"
}

fun Informer.toTradingStrategyBannerState(): InformerState {

    // Unknown levels share the Error colours.
    fun InformerLevel.toInformerVariant(): InformerVariant = when (this) {
        InformerLevel.Info -> InformerVariant.Info
        InformerLevel.Warning -> InformerVariant.Warning
        InformerLevel.Error -> InformerVariant.Error
        InformerLevel.Unknown -> InformerVariant.Error
    }

    // The arrow icon is set only when a link exists and the level is not Info.
    val link = getLink()

    return InformerState(
        link = link,
        title = header,
        message = body,
        drawableRes = link?.takeIf { level != InformerLevel.Info }
            ?.let { R.drawable.ic_arrow_next },
        type = type,
        level = level,
        variant = level.toInformerVariant()
    )
}
