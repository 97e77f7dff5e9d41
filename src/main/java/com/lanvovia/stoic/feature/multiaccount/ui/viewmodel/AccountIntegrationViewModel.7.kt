package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen

class AccountIntegrationViewModel : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>() {

    /**
     * One connection step. subttle and article default to null.
     */
    data class ApiConnectionStep(
        val title: String,
        val subttle: String? = null,
        val article: IntercomArticle? = null,
    )

    /**
     * Form values for connecting an exchange with key, secret and optional passphrase. The
     * intercom fields have no defaults, so callers must pass them even as null.
     * focusedConnectionType starts as Manual even while connectionTypes is still empty.
     */
    data class ApiKeySecretPassphrase(
        val exchange: Exchange,
        val ipAddresses: String? = null,
        val isIpAddressesLoading: Boolean = false,
        val intercomArticle: IntercomArticle?,
        val intercomLink: String?,
        val ableToScanQRCode: Boolean,
        val ipAddressesSection: Section,
        val apiKeysSection: Section,
        val hasPassphrase: Boolean,
        val apiKeyValue: String? = null,
        val apiSecretValue: String? = null,
        val passphraseValue: String? = null,
        val connectionTypes: List<ConnectionType> = emptyList(),
        val focusedConnectionType: ConnectionType = ConnectionType.Manual,
    ) {
        data class Section(
            val title: String,
            val hint: String? = null,
        )
    }

    enum class ConnectionType { Manual, FastApi }
}
