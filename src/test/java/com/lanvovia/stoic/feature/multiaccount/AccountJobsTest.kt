/*
 * Runs account work end to end through the app's Koin scope and its backend. It covers creating
 * accounts; connecting them by API key, Coinbase OAuth or Binance fast API; allocation and the
 * returns it gives; IP whitelisting; strategy and exchange lists; and cached hedging. newAccount
 * signs up a user named after the exchange and creates a partial long-only account. accountModel
 * resolves a UserAccountModel bound to one account id. The asserts read results from the
 * repository, from the status holder's flow and from backend.requests, which holds each call as
 * its method and path.
 */
package com.lanvovia.stoic.feature.multiaccount

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyAlreadyConnected
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.IBinanceFastApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.ICoinbaseOAuthApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountStatusHolder
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_HEDGING
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import java.net.InetAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Exchange accounts, their keys, hedging and allocation through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppModulesTest() {

    /**
     * A getter, so each use resolves the repository from the scope again instead of keeping one
     * from construction.
     */
    private val repository get() = scope.get<MultiaccountRepository>()

    private fun newAccount(exchange: Exchange) = runBlocking {
        scope.get<AuthModel>().register("${exchange.name.lowercase()}@example.org", null, true).await()
        // The !! fails the test if no account comes back.
        scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, exchange.id, isPartial = true).await()!!.id
    }

    /**
     * The id is handed to Koin as a parameter, so each call resolves a model for that one account.
     */
    private fun accountModel(id: String) = scope.get<UserAccountModel> { parametersOf(id) }

    @Test
    fun accountConnectedByApiKeyIsListed() = runBlocking {
        val id = newAccount(Exchange.Binance)
        // A freshly created account is listed with no keys connected.
        assertEquals(false, repository.fetchAll().get()!!.single().isApiKeysConnected)

        val status = accountModel(id).createAccountApiKeys("key-1", "secret", null).await()
        // The status must be Connected, and it must carry Binance's exchange id as an Int.
        assertEquals(Exchange.Binance.id.toInt(), (status as ApiKeyStatus.Connected).exchangeId)
        // The same status is also published to UserAccountStatusHolder under the account id, as a
        // successful result.
        assertEquals(status, scope.get<UserAccountStatusHolder>().userAccountsStatuses.value[id]?.get())
        // the key's connection dropped the cached list, so the list is fetched anew
        assertTrue(repository.fetchAll().get()!!.single().isApiKeysConnected)
        assertTrue(repository.accounts.first().single().isApiKeysConnected)
        assertEquals("GET /stoic/api/v3/accounts/", backend.requests.last())
    }

    @Test
    fun apiKeyErrorsReachTheStatusHolder() = runBlocking {
        val id = newAccount(Exchange.Kucoin)
        assertEquals(ApiKeyStatus.NotConnected, repository.fetchApiKey(id, skipCache = true).get())

        // An empty secret is refused with a validation error whose titles name the field, here
        // api_secret.
        val incomplete = runCatching { accountModel(id).createAccountApiKeys("key-2", "", null).await() }
        assertEquals(listOf("api_secret"), (incomplete.exceptionOrNull() as ApiKeyValidationError).errors.map { it.title })
        accountModel(id).createAccountApiKeys("key-2", "secret", "pass").await()
        // A second key on an already connected account fails with ApiKeyAlreadyConnected, and the
        // holder keeps that error for the id.
        val again = runCatching { accountModel(id).createAccountApiKeys("key-3", "secret", "pass").await() }
        assertTrue(again.exceptionOrNull() is ApiKeyAlreadyConnected)
        assertTrue(scope.get<UserAccountStatusHolder>().userAccountsStatuses.value[id]?.getError() is ApiKeyAlreadyConnected)
    }

    @Test
    fun accountsConnectThroughTheExchangesFastApi() = runBlocking {
        val coinbaseId = newAccount(Exchange.Coinbase)
        val coinbase = scope.get<ICoinbaseOAuthApiConnector>()
        // The consent page URL carries the OAuth state after state=. mobileLogin takes that state
        // with a user name and gives the jws that connects the Coinbase account.
        val consentPage = coinbase.getAuthorizationCode(repository.getAccountIdSigned(coinbaseId).get()!!).get()!!.consentPageUrl
        val coinbaseJws = coinbase.mobileLogin("coinbase-user", consentPage.substringAfter("state=")).get()!!.jws
        accountModel(coinbaseId).createAccountApiKeysCoinbase(coinbaseJws).await()

        // A second account for the same user, this one on Binance, whose connector gives the state
        // straight from getAuthorizationCode.
        val binanceId = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Binance.id, false).await()!!.id
        val binance = scope.get<IBinanceFastApiConnector>()
        val binanceJws = binance.mobileLogin("binance-user", binance.getAuthorizationCode().get()!!.state).get()!!.jws
        accountModel(binanceId).createAccountApKeysBinanceFA(binanceJws).await()

        // Both accounts, the Coinbase one and the Binance one, must end up connected.
        assertEquals(listOf(true, true), repository.fetchAll().get()!!.map { it.isApiKeysConnected })
    }

    @Test
    fun allocationIsSetAndReadBack() = runBlocking {
        val id = newAccount(Exchange.Binance)
        accountModel(id).createAccountApiKeys("key-4", "secret", null).await()
        backend.prices["BTC"] = 40000.0
        backend.deposit("key-4", "BTC", 0.5)

        val allocationModel = scope.get<AllocationModel>()
        val available = allocationModel.fetchAvailableAllocation(false, id).await()!!.assets.single()
        // 0.5 BTC at 40,000 is worth 20,000, valued in USDT for the available allocation.
        assertEquals("0.5" to Money(20000.0, Currency.USDT), available.amount to available.amountInUsdt)

        // 0.2 of the 0.5 BTC is allocated. The portfolio then holds 0.2, and the summary balance
        // is 0.2 × 40,000 = 8,000 USD.
        allocationModel.sendAllocation(id, listOf(AllocationSetup("BTC", 0.2f))).await()
        assertTrue(repository.fetchById(id, skipCache = true).get()!!.isAllocated)
        assertEquals("0.2", repository.fetchPortfolio(id, skipCache = true).get()!!.single().assets.single().amount)
        assertEquals(Money(8000.0, Currency.USD), repository.fetchSummary(id, skipCache = true).get()!!.balance)
        // Fetches the month's aggregated returns into accountsMetadata; with one account, the
        // month balance equals that account's 8,000.
        scope.get<MultiaccountModel>().fetchReturnsAggregated(true, GetReturnsPeriodType.Month).await()
        assertEquals(Money(8000.0, Currency.USD), repository.accountsMetadata.first().aggregatedReturns.getValue(GetReturnsPeriodType.Month).balance)
    }

    @Test
    fun ipAddressesToWhitelistAreShownAndMailed() = runBlocking {
        val id = newAccount(Exchange.ByBit)
        val model = accountModel(id)
        model.fetchIpWhiteAddresses().await()
        // The address to whitelist is expected to be this machine's loopback address, kept in the
        // metadata under the account id.
        assertEquals(InetAddress.getLoopbackAddress().hostAddress, model.accountMetadataChanges.first().ipAddresses[id])
        model.forwardIpAddresses().await()
        // Forwarding asks the backend to mail the addresses, which shows up as this GET on the
        // account.
        assertEquals("GET /stoic/api/v3/accounts/$id/request_white_ip_addresses_email", backend.requests.last())
    }

    @Test
    fun strategiesAndExchangesAreListed() = runBlocking {
        newAccount(Exchange.Binance)
        val exchanges = scope.get<ExchangesModel>().fetchExchanges(false).await()!!
        // Every exchange except Unknown is expected, by display name and in the enum's order.
        assertEquals(Exchange.entries.filter { it != Exchange.Unknown }.map { it.getExchangeName() }, exchanges.map { it.name })
        val strategies = scope.get<StrategiesModel>().fetchStrategies(false).await()!!
        assertEquals(listOf(TradingStrategy.LongOnly, TradingStrategy.FixedIncome, TradingStrategy.MimiMeta, TradingStrategy.MetaLongOnly),
            strategies.map { TradingStrategy.getByIdOrUnknown(it.id) })
        // The first strategy's exchanges with an OAuth connection are exactly Binance and
        // Coinbase.
        assertEquals(listOf(Exchange.Binance.id, Exchange.Coinbase.id), strategies[0].exchanges.filter { it.hasOauthConnection }.map { it.id })
    }

    @Test
    fun hedgingIsServedFromTheCacheWhileFresh() = runBlocking {
        val id = newAccount(Exchange.OKX)
        // A new account starts on default hedging.
        assertEquals(true, repository.fetchHedging(id, false).get()!!.defaultHedging)
        val set = repository.setHedging(id, 70, defaultHedging = false).get()!!
        // The request count is taken after setHedging. The next fetch must add none, because it is
        // served from the cache that setHedging filled.
        val requests = backend.requests.size
        assertEquals(set, repository.fetchHedging(id, false).get())
        assertEquals(requests, backend.requests.size)

        // Saving the hedging key with a lifetime of -1 minute marks it expired, so the next fetch
        // must go to the backend.
        scope.get<CacheRegistry>().save(USER_ACCOUNT_HEDGING(id), expireInMinutes = -1)
        assertEquals(70, repository.fetchHedging(id, false).get()!!.current)
        // The refetch is now the latest request, and it still gives the 70 set earlier.
        assertEquals("GET /stoic/api/v3/accounts/$id/hedging", backend.requests.last())
    }
}
