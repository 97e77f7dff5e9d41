/*
 * Connects a Coinbase account through OAuth and turns the returned token into API keys, reporting
 * progress through one shared status flow. startOAuthFlow signs the account id, asks the connector
 * for a consent page and opens it in a browser tab. Later, createCoinabseAccountApiKey finds the
 * Coinbase account and creates or replaces its keys through a per-account model resolved from
 * Koin. Work runs on the injected scope, whose SupervisorJob keeps one failed coroutine from
 * cancelling the others.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import android.app.Activity
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.UnknownError
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.feature.multiaccount.domain.ICoinbaseOAuthApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.lib.chrometabs.CustomTabsHelper
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.getOrThrow
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class CoinbaseFastApiUseCase(
    private val connector: ICoinbaseOAuthApiConnector,
    private val multiaccountRepository: MultiaccountRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) {
    sealed class OAuthStatus {
        object None : OAuthStatus()
        object Loading : OAuthStatus()
        object Success : OAuthStatus()
        object Cancelled : OAuthStatus()
        data class Error(val e: Exception) : OAuthStatus()
    }

    val oAuthStatus = MutableStateFlow<OAuthStatus>(OAuthStatus.None)

    /**
     * Returns at once; the consent URL is fetched in the background, and the status drops back to
     * None once the tab opens, since the flow continues outside this call.
     */
    fun startOAuthFlow(activity: Activity, accountId: String) {
        oAuthStatus.update { OAuthStatus.Loading }
        scope.launch {
            try {
                // getOrThrow turns either failed Result into an exception, so a failed signature
                // and a failed authorization request both end in the catch as an Error wrapping
                // CoinbaseFastApiException.
                val url = multiaccountRepository.getAccountIdSigned(accountId).getOrThrow()
                    .let { connector.getAuthorizationCode(it).getOrThrow() }
                // Opening the tab starts an activity, so it is switched onto the main thread.
                withContext(Dispatchers.Main) {
                    CustomTabsHelper.openInChromeTabs(url.consentPageUrl, activity)
                    oAuthStatus.update { OAuthStatus.None }
                }
            } catch (e: Exception) {
                loge(e) { "Coinbase start oauth failed" }
                oAuthStatus.update { OAuthStatus.Error(CoinbaseFastApiException(null, e)) }
            }
        }
    }

    /**
     * Returns a Deferred the caller can await, while success or failure is also mirrored into
     * oAuthStatus.
     */
    fun createCoinabseAccountApiKey(jwtToken: String): Deferred<Result<ApiKeyStatus, AppError>> = scope.async {
        oAuthStatus.update { OAuthStatus.Loading }
        // With no Coinbase account, the call returns Err and logs a warning, leaving the status at
        // Loading.
        val account: UserAccount = getAccount()
            ?: return@async Err(UnknownError("Account id is null", null)).apply {
                logw {
                    "Unable to get currently integrating account"
                }
            }
        // Resolved from Koin's app scope, with the account id as its parameter.
        val accountModel = GlobalContext.get().appScope().get<UserAccountModel> { parametersOf(account.id) }

        // Thrown errors are treated as AppError
        @Suppress("UNCHECKED_CAST")
        (runCatching {
            // Accounts that already have keys get them replaced; other accounts get new ones.
            if (account.isApiKeysConnected) {
                accountModel.changeAccountApiKeysCoinbase(jwtToken).await()
            } else {
                accountModel.createAccountApiKeysCoinbase(jwtToken).await()
            }
        } as Result<ApiKeyStatus, AppError>).also {
            it.onSuccess {
                oAuthStatus.update { OAuthStatus.Success }
            }
            it.onFailure {
                // The cast assumes every failure carried here is an Exception.
                oAuthStatus.update { OAuthStatus.Error(it as Exception) }
            }
        }
    }

    suspend fun getAccountId(): String? = getAccount()?.id

    suspend fun getAccount(): UserAccount? {
        // A failed fetch gives null, just as having no Coinbase account does; if several match,
        // the first one wins.
        return multiaccountRepository.fetchAll(true)
            .get()?.firstOrNull { it.exchange == Exchange.Coinbase }
    }

    /**
     * Stores the given result against the account's status holder without touching oAuthStatus.
     */
    fun addErrorToUserAccount(error: Result<ApiKeyStatus, AppError>, accountId: String) {
        val accountModel = GlobalContext.get().appScope().get<UserAccountModel> { parametersOf(accountId) }
        accountModel.statusHolder.addUserAccountStatus(accountId, error)
    }
}
