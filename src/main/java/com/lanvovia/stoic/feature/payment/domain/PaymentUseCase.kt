/*
 * Holds the payment flow's choices, which are the selected plan, its minimum portfolio and the
 * portfolio size, in a StateFlow that screens can collect. It also keeps the strategy of the
 * account being integrated. Each setter changes only its own fields, and reset restores the
 * defaults and reloads the strategy from MultiaccountRepository.
 */
package com.lanvovia.stoic.feature.payment.domain

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.getCurrentlyIntegratingAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking

class PaymentUseCase(private val multiaccountRepository: MultiaccountRepository) {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State>
        get() = _state

    /**
     * Only reset sets this, so it stays null until reset first runs, and it is null whenever
     * getCurrentlyIntegratingAccount returns null.
     */
    var currentStrategy: TradingStrategy? = null
        private set

    data class State(
            val selectedPlanId: Int? = null,
            val selectedPlanName: String? = null,
            val minPortfolio: Money = Money(Money.ZERO_VALUE, Currency.USD),
            val portfolioSize: Money = Money(Money.ZERO_VALUE, Currency.USD),
    )

    fun setSelectedPlanId(id: Int, name: String, minPortfolio: Money) {
        /**
         * update applies the copy atomically, so calls from different threads keep each other's
         * fields.
         */
        _state.update { it.copy(selectedPlanId = id, selectedPlanName = name, minPortfolio = minPortfolio) }
    }

    fun setPortfolioSize(amount: Money) {
        _state.update { it.copy(portfolioSize = amount) }
    }

    fun reset() {
        _state.value = State()
        // runBlocking makes reset block its caller's thread until the repository lookup returns.
        runBlocking {
            currentStrategy = multiaccountRepository.getCurrentlyIntegratingAccount()?.strategy
        }
    }
}
