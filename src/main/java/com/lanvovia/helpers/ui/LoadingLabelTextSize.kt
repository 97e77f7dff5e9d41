/*
 * Blank strings of decreasing length used as loading placeholder text.
 */
package com.lanvovia.helpers.ui

enum class LoadingLabelTextSize(val value: String) {
    ExtraBig("                              "),
    Big("               "),
    Medium("         "),
    Small("     ")
}
