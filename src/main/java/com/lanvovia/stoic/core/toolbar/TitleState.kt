/*
 * Bundles the text, line caps and alignment that StoicTitleView reads; the two button flags are
 * not read there, and every field has a default.
 */
package com.lanvovia.stoic.core.toolbar

import androidx.compose.ui.text.style.TextAlign

@Deprecated(message = "Используй отдельные компоненты, а не это большое")
data class TitleState(
    val title: String = "",
    val titleLines: Int = Int.MAX_VALUE,
    val description: String = "",
    val descriptionLines: Int = Int.MAX_VALUE,
    val withSupportButton: Boolean = false,
    val textAlign: TextAlign = TextAlign.Start,
    val withBackButton: Boolean = false,
)
