/*
 * Data for one round profile action: its type, a title string resource, a drawable, and colour
 * resources that have defaults.
 */
package com.lanvovia.stoic.feature.profile.ui.viewmodel

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lanvovia.stoic.core.ui.R

data class ProfileActionState(
    val type: ProfileActionType,
    val titleRes: Int,
    @DrawableRes val image: Int,
    @ColorRes val textColor: Int = R.color.profileButtonDefaultTitleColor,
    @ColorRes val iconColor: Int = R.color.lightBlueBackground
)
