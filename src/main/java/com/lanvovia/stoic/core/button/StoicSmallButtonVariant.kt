package com.lanvovia.stoic.core.button

import androidx.annotation.ColorRes
import com.lanvovia.stoic.core.ui.R

/** The colour resources of a small button in one theme. */
data class StoicSmallButtonColors(
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val textColorRes: Int,
    @ColorRes val iconColorRes: Int,
)

/** Look of StoicSmallButton, with a light and a dark palette (the same pair as StoicHelpButton). */
enum class StoicSmallButtonVariant(val light: StoicSmallButtonColors, val dark: StoicSmallButtonColors) {
    Default(
        StoicSmallButtonColors(R.color.buttonMicro, R.color.context_orchid_500, R.color.context_orchid_500),
        StoicSmallButtonColors(R.color.buttonMicro, R.color.context_orchid_100, R.color.context_orchid_100),
    ),
}
