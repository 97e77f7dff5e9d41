package com.lanvovia.stoic.core.banners

import androidx.annotation.ColorRes
import com.lanvovia.stoic.core.ui.R

/**
 * The colour resources of a banner in one theme; a null icon colour leaves the icon untinted.
 */
data class BannerColors(
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val textColorRes: Int,
    @ColorRes val iconColorRes: Int?,
)

/** Look of a trading strategy banner by informer level, with a light and a dark palette. */
enum class InformerVariant(val light: BannerColors, val dark: BannerColors) {
    Info(
        BannerColors(R.color.primary_blue_100, R.color.primary_blue_800, R.color.primary_blue_800),
        BannerColors(R.color.primary_blue_900, R.color.primary_blue_100, R.color.primary_blue_100),
    ),
    Warning(
        BannerColors(R.color.warning_maize_100, R.color.warning_maize_900, R.color.warning_maize_900),
        BannerColors(R.color.warning_maize_900, R.color.warning_maize_100, R.color.warning_maize_100),
    ),
    Error(
        BannerColors(R.color.negative_rose_100, R.color.negative_rose_900, R.color.negative_rose_900),
        BannerColors(R.color.negative_rose_900, R.color.negative_rose_100, R.color.negative_rose_100),
    ),
}

/** Look of a portfolio banner: the circle behind the arrow, the text and the arrow colours. */
enum class PortfolioBannerVariant(val light: BannerColors, val dark: BannerColors) {
    Basic(
        BannerColors(R.color.stoicBannerCircle, R.color.stoicBannerTitle, R.color.stoicBannerCircleIcon),
        BannerColors(R.color.stoicBannerCircle, R.color.stoicBannerTitle, R.color.stoicBannerCircleIcon),
    ),
    CHART(
        BannerColors(R.color.positive_leaf_100, R.color.neutral_gray_900, R.color.positive_leaf_700),
        BannerColors(R.color.positive_leaf_800, R.color.neutral_gray_100, R.color.positive_leaf_200),
    ),
}
