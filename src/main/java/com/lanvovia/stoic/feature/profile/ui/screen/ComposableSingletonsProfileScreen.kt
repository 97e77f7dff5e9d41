/*
 * A composable lambda that draws the edit_profile_icon drawable as an Icon with the description
 * "Edit profile".
 */
package com.lanvovia.stoic.feature.profile.ui.screen

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.lanvovia.stoic.feature.profile.ui.R

val editProfileIcon: @Composable () -> Unit = {
    Icon(
        painterResource(id = R.drawable.edit_profile_icon),
        "Edit profile"
    )
}
