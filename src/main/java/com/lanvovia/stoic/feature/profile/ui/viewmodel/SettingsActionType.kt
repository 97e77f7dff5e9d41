/*
 * Kinds of settings buttons, sent back through the settingsActionClicked intent.
 */
package com.lanvovia.stoic.feature.profile.ui.viewmodel

enum class SettingsActionType { Logout, PrivacyPolicy, ExpireAccessToken, MakeUsedAccessToken, CorruptBinanceOauthScope }
