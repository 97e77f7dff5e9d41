/*
 * One settings button: the action type it sends and its label.
 */
package com.lanvovia.stoic.feature.profile.ui.viewmodel

data class SettingsActionState(
    val type: SettingsActionType,
    val title: String
)
