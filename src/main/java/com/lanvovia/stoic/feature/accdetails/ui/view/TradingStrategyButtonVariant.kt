package com.lanvovia.stoic.feature.accdetails.ui.view

import androidx.annotation.ColorRes
import com.lanvovia.stoic.core.ui.R

/** The colour resources of a trading strategy button in one theme. */
data class TradingStrategyButtonColors(
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val iconColorRes: Int,
)

/** Look of a trading strategy button, with a light and a dark palette. */
enum class TradingStrategyButtonVariant(val light: TradingStrategyButtonColors, val dark: TradingStrategyButtonColors) {
    Filled(
        TradingStrategyButtonColors(R.color.primary_blue_500, R.color.white),
        TradingStrategyButtonColors(R.color.primary_blue_500, R.color.white),
    ),
    Outlined(
        TradingStrategyButtonColors(R.color.neutral_gray_600, R.color.primary_blue_100),
        TradingStrategyButtonColors(R.color.neutral_gray_800, R.color.primary_blue_300),
    ),
}
