package com.lanvovia.stoic_android.ui.views.titleView

import android.view.Gravity

/**
 * forceColors holds color resource ids: first for the title, second for the description.
 */
data class Title(
    val title: String = "",
    val titleLines: Int = 99,
    val description: String = "",
    val descriptionLines: Int = 99,
    val withSupportButton: Boolean = false,
    val forceColors: Pair<Int, Int>? = null,
    val gravity: Int = Gravity.START,
    val withBackButton: Boolean = false
)
