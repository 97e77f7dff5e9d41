/*
 * Drives the account-integration graph in Compose tests. Each test first creates an account for
 * TradingStrategy.LongOnly on Exchange.CryptoCom inside showGraph's before hook, then navigates to
 * that account's Connect route and waits for the key field to appear. Keys are then sent either by
 * typing into the form or by calling the screen's intent directly. The connected helper reads the
 * account back from the repository, bypassing its cache, to see whether the keys were stored. The
 * id field is shared by setup and that check, so showConnectScreen must run before connected.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.github.michaelbull.result.get
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.routing.StoicRoute.AccountIntegration
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.ui.di.UserAccounttScopedUiModule
import com.lanvovia.stoic.feature.multiaccount.ui.navigation.AccountIntegrationGraph
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ApiKeySecretPassphrase
import com.lanvovia.stoic.feature.strategy.ui.ChooseStrategyUiModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API-key connect screen of an exchange account, in its graph, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountIntegrationTest : GraphTest() {

    /**
     * Assigned in showGraph's before hook; reading it earlier throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    private lateinit var id: String

    private fun showConnectScreen() {
        // The account must exist before its route is opened, so it is created in the before hook;
        // await()!! fails the test at once if creation yields null.
        showGraph(AccountIntegration.StrategySelector.path, coreUiModule, UserAccounttScopedUiModule, ChooseStrategyUiModule, before = {
            id = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.CryptoCom.id, false).await()!!.id
        }) { AccountIntegrationGraph(it) }
        // The Connect flow type opens the key-entry screen, and waiting for its hint ensures the
        // fields exist before any text is typed into them.
        nav.navigate(AccountIntegration.IntegrateAccount(id, AccountIntegration.ApiKeyFlowType.Connect).path)
        waitForText("Enter your API key")
    }

    /**
     * skipCache = true keeps a copy cached before the connect from hiding the change; get()!!
     * throws if the fetch returned an error.
     */
    private fun connected() = runBlocking { scope.get<MultiaccountRepository>().fetchById(id, skipCache = true).get()!!.isApiKeysConnected }

    @Test
    fun keyAndSecretConnectTheAccount() {
        showConnectScreen()
        compose.onNodeWithText("Enter your API key").performTextInput("cryptocom-key")
        compose.onNodeWithText("Enter your Secret Key").performTextInput("cryptocom-secret")
        compose.onNodeWithText("Connect").performClick()
        // Waiting for this text first lets the connect call finish, so the repository is not read
        // before the keys are saved.
        waitForText("Crypto.com is integrating")
        assertTrue(connected())
    }

    @Test
    fun anIncompleteKeyShowsTheBackendsValidationError() {
        showConnectScreen()
        // the form asks for both fields itself; an incomplete key reaches the backend as the intent carries it
        AccountIntegrationScreen.intents.apiKeySecretPassphraseConnect(ApiKeySecretPassphrase("cryptocom-key", "", ""))
        // The error text comes from the backend's answer, so the test waits for it before checking
        // that the account stayed unconnected.
        waitForText("api_secret is required")
        assertFalse(connected())
        // onAllNodesWithText tolerates several matching nodes, where onNodeWithText would fail if
        // more than one node held the text.
        assertTrue(compose.onAllNodesWithText("Integration failed").fetchSemanticsNodes().isNotEmpty())
    }
}
