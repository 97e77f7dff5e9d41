/*
 * Immutable display options read by TitleView.configureWithTitle; both line limits default to 99
 * and every flag defaults to off.
 */
package com.lanvovia.stoic_android.ui.views.titleView

/**
 * forceColors holds two color resource ids: first for the title text, second for the description.
 */
data class Title(
    val title: String = "",
    val titleLines: Int = 99,
    val descriptionText: String = "",
    val descriptionLineLimit: Int = 99,
    val isCentered: Boolean = false,
    val isHorizontalPaddingHided: Boolean = false,
    val imagePlaceholderId: Int? = null,
    val withSupportButton: Boolean = false,
    val forceColors: Pair<Int, Int>? = null,
    val withBackButton: Boolean = false
)
