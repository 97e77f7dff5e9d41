/*
 * Wraps the trusted IP address display in a single titled connection step. It hands the whole
 * connection state to TrustedIpAddressesStep and applies the caller's modifier to the step.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.ApiKeySecretPassphrase

internal class TrustedIpAddressesSection(

    private val state: ApiKeySecretPassphrase,
    private val modifier: Modifier

) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        section: ColumnScope
    ) {

        with(section) {

            // The step object is rebuilt on each recomposition. It keeps nothing but the state
            // reference.
            ApiKeySecretPassphraseConnection.Step(
                modifier = modifier,
                title = "Trusted IP adresses",
                stepContent = TrustedIpAddressesStep(state)
            )

        }

    }

}
