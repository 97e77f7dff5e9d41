/*
 * Gives placeholder label lengths as blank strings of 300, 30, 15, 9, 5 and 2 spaces.
 */
package com.lanvovia.stoic.core.animation

enum class PlaceholderLabelTextSize(val value: String) {
    Giant(" ".repeat(300)),
    ExtraBig(" ".repeat(30)),
    Big(" ".repeat(15)),
    Medium(" ".repeat(9)),
    Small(" ".repeat(5)),
    ExtraSmall(" ".repeat(2))
}
