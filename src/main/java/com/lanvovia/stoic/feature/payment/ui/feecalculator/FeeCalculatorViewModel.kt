/*
 * Holds the fee calculator's state and handles the screen's three intents. On first attach it
 * subscribes to the user repository and stores each emitted user. changeValue uses that user's fee
 * percentage to compute the fee and checks the amount against a minimum. navigateNext checks the
 * stored amount again before it records the portfolio size and navigates on. Analytics events are
 * sent when the screen opens and when next is clicked.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator

import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.ui.BuildConfig
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.feature.user.domain.entity.User

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeeCalculatorViewModel(
	private val navController: StoicNavController,
	private val userRepository: UserRepository,
	private val paymentUseCase: PaymentUseCase
) : BaseViewModel<FeeCalculatorViewModel.ViewState, FeeCalculatorScreen.ViewIntents, Unit>(ViewState()),
	AnalyticViewModel {

	data class ViewState(
		val user: User? = null,
		val value: Money = Money(Money.ZERO_VALUE, Currency.USD),
		val fee: Money = Money(Money.ZERO_VALUE, Currency.USD),
		val isValidValue: Boolean = true
	)

	override fun onFirstAttach() {
		userRepository.getUser()
			.onEach { user -> updateState { copy(user = user) } }
			.launchIn(viewModelScope)
	}

	override fun trackScreenOpened() = Avo.feeCalculationShow(Avo.Plan.PRO)

	override fun IntentBinder<FeeCalculatorScreen.ViewIntents>.bindIntents() {

		bindIntent(FeeCalculatorScreen.ViewIntents::changeValue) { changedValue ->
			val user = viewStateFlow.value.user ?: return@bindIntent

			val isValidValue = validatePortfolioAmount(changedValue)
			// The amount is multiplied by the percentage and then divided by 100; for example,
			// 2000 at 1.5 gives 30. This value is computed even for an invalid amount, but it is
			// then replaced by zero USD below.
			val fee = changedValue.times(user.feePercentage.toDouble()).div(100L, 2)

			updateState {
				copy(
					value = changedValue,
					fee = if (!isValidValue) Money(Money.ZERO_VALUE, Currency.USD) else fee,
					isValidValue = isValidValue
				)
			}
		}

		bindIntent(FeeCalculatorScreen.ViewIntents::navigateToSupport) {
			navController.navigate(StoicRoute.Intercom.Messenger.path)
		}

		bindIntent(FeeCalculatorScreen.ViewIntents::navigateNext) {
			// The amount is read from the current state, so it is the last value accepted by
			// changeValue, not one carried by this intent.
			val value = viewStateFlow.value.value
			Avo.feeCalculationNextClick(value.value.toDouble().toInt(), Avo.Plan.PRO)

			val isValidValue = validatePortfolioAmount(value)
			if (isValidValue) {
				paymentUseCase.setPortfolioSize(value)
				navController.navigate(StoicRoute.Payment.CryptoPay(isDeposit = false).path)

			} else {
				// On failure only the flag changes, so the hint switches to the error text.
				updateState { copy(isValidValue = isValidValue) }
			}
		}
	}

	// Non-release builds use a fixed minimum instead of the configured one
	private fun validatePortfolioAmount(value: Money): Boolean =
		if (BuildConfig.RELEASE) {
			// In release builds the minimum comes from the payment use case's current state,
			// compared through Money's ordering.
			paymentUseCase.state.value.minPortfolio <= value
		} else {
			// The check is inclusive, so an amount whose toLong() is exactly 100000 passes.
			100000L <= value.toLong()
		}
}
