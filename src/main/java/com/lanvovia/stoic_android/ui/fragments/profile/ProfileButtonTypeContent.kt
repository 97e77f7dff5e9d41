/*
 * Holds a button's title text plus drawable and colour resource ids, with defaults for both
 * colours.
 */
package com.lanvovia.stoic_android.ui.fragments.profile

import com.lanvovia.stoic_android.R

class ProfileButtonTypeContent(
    var title: String,
    var image: Int,
    var textColor: Int = R.color.profileButtonDefaultTitleColor,
    var iconColor: Int = R.color.lightBlueBackground
)
