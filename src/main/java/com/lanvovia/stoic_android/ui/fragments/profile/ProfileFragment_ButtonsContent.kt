/*
 * Picks and orders the profile button types for a user. Demo and regular users get different
 * lists, and the finance status button is added only when one exists for the user's status.
 * ProfileFragment places the first three in its top row.
 */
package com.lanvovia.stoic_android.ui.fragments.profile

import com.lanvovia.model.User
import com.lanvovia.model.UserConnectType
import com.lanvovia.model.getAccountConnectionType
import com.lanvovia.model.getFinancesStatus

fun ProfileFragment.Companion.getTopButtonsWithUser(user: User): List<ProfileButtonType> {
    val currentStatusButton = ProfileButtonType.buttonForFinancesStatus(user.getFinancesStatus())
    val buttonsList: MutableList<ProfileButtonType>
    // A demo user gets chat, then finish setup unless the user is waiting to trade, then the
    // status button.
    if (user.is_demo()){
        buttonsList = mutableListOf<ProfileButtonType>(ProfileButtonType.ChatWithUs)
        if (user.getAccountConnectionType() != UserConnectType.WaitForTrade){
            buttonsList.add((ProfileButtonType.FinishSettingUp))
        }
        if (currentStatusButton != null) {
            buttonsList.add(currentStatusButton)
        }
    }else{
        buttonsList = mutableListOf<ProfileButtonType>(ProfileButtonType.AddFunds, ProfileButtonType.Hedging)
        if (currentStatusButton != null) {
            buttonsList.add(currentStatusButton)
        }
        // For example, a regular user with a status button gets AddFunds, Hedging, status,
        // ChatWithUs and Referral. That makes five buttons, which fill both rows.
        buttonsList.addAll(listOf(ProfileButtonType.ChatWithUs, ProfileButtonType.Referral))
    }
    return buttonsList
}
