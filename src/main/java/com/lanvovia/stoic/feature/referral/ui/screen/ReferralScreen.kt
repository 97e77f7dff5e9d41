/*
 * Registers the referral screen with the BaseScreen framework. Each createViewModel call builds a
 * fresh ReferralViewModel and ignores the scope, navigation and arguments. ScreenRoot shows only a
 * fixed label, whatever the state. ViewEvent has no subclasses, so no events can be sent, and
 * ViewIntents adds nothing to BaseViewIntents.
 */
package com.lanvovia.stoic.feature.referral.ui.screen

import android.os.Bundle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.feature.referral.ui.viewmodel.ReferralViewModel
import org.koin.core.scope.Scope

object ReferralScreen : BaseScreen<
    ReferralViewModel.ViewState,
    ReferralScreen.ViewIntents,
    ReferralScreen.ViewEvent,
    ReferralViewModel
>() {

    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
    ): ReferralViewModel = ReferralViewModel()

    sealed class ViewEvent {}

    @Composable
    override fun ScreenRoot(state: ReferralViewModel.ViewState) {
        Text(text = "Referral")
    }

    override val intents: ViewIntents = ViewIntents

    object ViewIntents : BaseViewIntents()
}
