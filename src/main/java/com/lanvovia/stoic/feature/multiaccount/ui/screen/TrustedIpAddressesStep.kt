/*
 * Shows the IP addresses from the connection state inside a step, covered by a content placeholder
 * while they are loading. Copy and forward actions are routed to the intents held on
 * AccountIntegrationScreen.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.ApiKeySecretPassphrase

internal class TrustedIpAddressesStep(private val state: ApiKeySecretPassphrase) :
    @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        step: ColumnScope
    ) {

        with(step) {

            // The copy lambda captures state, so it is keyed on state; a new state instance yields
            // a lambda that copies that state's addresses. Null addresses are passed to
            // copyIpAddress as an empty string. The forward action is rebuilt only when the
            // forwardIpAddresses factory instance changes.
            IpAddressesView(
                modifier = Modifier.stoicContentPlaceholder(state.isIpAddressesLoading),
                ipAddresses = state.ipAddresses,
                showCopyAnim = AccountIntegrationScreen.showCopiedAnim,
                copyIpAddress = remember(state) { { AccountIntegrationScreen.intents.copyIpAddress(state.ipAddresses ?: "") } },
                forwardIpAddresses = remember(AccountIntegrationScreen.intents.forwardIpAddresses) { ForwardIpAddressesAction(AccountIntegrationScreen.intents.forwardIpAddresses) },
                backgroundColor = Color.Transparent,
                maskIpForReviewer = true
            )

        }

    }

}
