/*
 * Maps each card style to the resource ids that CardView and the carousel use for colors and the
 * help icon. Every getter is an exhaustive when over the constants, so a new style will not
 * compile until each getter has a branch for it.
 */
package com.lanvovia.stoic_android.ui.views.cardCarouselView

import com.lanvovia.stoic_android.R

enum class CardViewStyle{
    Pinky;

    val backgroundColor: Int
        get() {
            return when (this) {
                Pinky -> R.color.cardViewCardBackground
            }
        }

    val titleColor: Int
        get() {
            return when (this) {
                Pinky -> R.color.cardViewTextColor
            }
        }

    val helperColor: Int
        get() {
            return when (this) {
                Pinky -> R.color.textColorInfoPurple
            }
        }

    val pageControlColors: Pair<Int, Int>
        get() {
            return when (this) {
                Pinky -> Pair(R.color.buttonMicro, R.color.helpCardsActiveColor)
            }
        }

    val helpImage: Int
        get() {
            return when (this) {
                Pinky -> R.drawable.help_icon_pink
            }
        }
}
