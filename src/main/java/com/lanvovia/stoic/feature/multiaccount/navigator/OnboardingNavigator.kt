package com.lanvovia.stoic.feature.multiaccount.navigator

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.abplatform.domain.extension.ConnectionBehindVariant
import com.lanvovia.stoic.feature.abplatform.domain.extension.getConnectionBehindPaywall
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.github.michaelbull.result.get

/**
 * Finishing branches reset the stack with setRoot and return early. Other branches push a route or
 * replace the top one.
 */
suspend fun navigateNextAccountIntegration(navController: StoicNavController, accountId: String?, currentStep: AccountIntegrationStep, financesRepository: FinancesRepository, accountRepository: MultiaccountRepository, abRepository: ABPlatformRepository) {
	// A failed fetch gives an empty list, so account is null and each step takes its no-account
	// branch.
	val accounts = accountRepository.fetchAll(false).get().orEmpty()
	val account = accountId?.let { id -> accounts.firstOrNull { it.id == id } }
	// A failed payments fetch counts as no running plan, which leads to the paywall rather than
	// the main screen.
	val hasRunningPlan = financesRepository.fetchPayments(false).get()?.isRunningPlan() ?: false

	val connectionBehind = abRepository.getConnectionBehindPaywall().variant
	logi { "Onboarding navigator. Step = $currentStep, account id = $accountId, has running plan = $hasRunningPlan, account = $account" }
	when (currentStep) {
		is AccountIntegrationStep.StartStrategy -> {

			val nextRoute = when {
				// Start strategy -> allocations. We connected keys and done == have partial account and required money not allocated yet
				account != null && account.isApiKeysConnected && account.partial && !account.isAllocated -> StoicRoute.AccountIntegration.Allocation(accountId).path
				// Connected account and running plan -> finish
				account != null && account.isApiKeysConnected && hasRunningPlan -> {
					navController.setRoot(StoicRoute.MainScreen.path)
					return
				}
				// Connected account, not running plan. Go to paywall
				account != null && account.isApiKeysConnected -> StoicRoute.Payment.PlanSelector.path
				// Account is not presented or not connected -> navigate to choose exchange
				else -> StoicRoute.AccountIntegration.ExchangeSelector(currentStep.strategyId).path
			}
			// Only this step pushes a route. Later steps use replaceTop, so the step screen does
			// not stay in the back stack.
			navController.navigate(nextRoute)
		}
		is AccountIntegrationStep.ChooseExchange -> {
			val nextRoute = when {
				// No exchange chosen and no running plan -> show paywall
				currentStep.exchangeId == null && !hasRunningPlan -> StoicRoute.Payment.PlanSelector.path
				// No exchange chosen but have running plan -> finish
				currentStep.exchangeId == null -> {
					navController.setRoot(StoicRoute.MainScreen.path)
					return
				}
				// Account is not presented or a subaccount is required -> navigate to create subaccount
				account == null || needSubaccount(accounts, currentStep.exchangeId) -> StoicRoute.AccountIntegration.OpenSubaccount(currentStep.strategyId, currentStep.exchangeId).path
				!account.isApiKeysConnected && needSubaccount(accounts, currentStep.exchangeId) -> StoicRoute.AccountIntegration.OpenSubaccount(currentStep.strategyId, currentStep.exchangeId).path
				// Choose exchange -> Connect. Account exists but is not connected
				!account.isApiKeysConnected -> if (connectionBehind == ConnectionBehindVariant.Enabled && !hasRunningPlan)
					StoicRoute.Payment.PlanSelector.path else StoicRoute.AccountIntegration.IntegrateAccount(account.id, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path
				// Choose exchange -> Allocation. Account exists and connected, have partial account and required money not allocated yet
				account.isApiKeysConnected && account.partial && !account.isAllocated -> StoicRoute.AccountIntegration.Allocation(account.id).path
				// Simple case done == have running plan
				hasRunningPlan -> {
					navController.setRoot(StoicRoute.MainScreen.path)
					return
				}
				// Other cases/not running plan. Go to paywall
				else -> StoicRoute.Payment.PlanSelector.path
			}

			navController.replaceTop(nextRoute)
		}
		is AccountIntegrationStep.CreateSubsccount -> {
			// Without an account there is nothing left to set up, so the user goes to the main
			// screen.
			if (account == null) {
				navController.setRoot(StoicRoute.MainScreen.path)
				return
			}
			val nextRoute = when {
				// Create subsccount -> Allocation. Have partial account and required money not allocated yet
				account.isApiKeysConnected && account.partial && !account.isAllocated -> StoicRoute.AccountIntegration.Allocation(account.id).path
				// Create subaccount -> paywall. Create simple step
				!hasRunningPlan -> StoicRoute.Payment.PlanSelector.path
				// Create subaccount -> finish. We connected keys and done == dont have partial. All done. No allocation
				account.isApiKeysConnected -> {
					navController.setRoot(StoicRoute.MainScreen.path)
					return
				}
				// Create subaccount -> Connect. Have subaccount, but didn't connect
				else -> StoicRoute.AccountIntegration.IntegrateAccount(account.id, StoicRoute.AccountIntegration.ApiKeyFlowType.Connect).path
			}
			navController.replaceTop(nextRoute)
		}
		AccountIntegrationStep.ApiKeyConnection -> {
			if (account == null) {
				navController.setRoot(StoicRoute.MainScreen.path)
				return
			}
			val nextRoute = when {
				// Connection -> Allocation. We connected keys and done == have partial account and required money not allocated yet
				account.isApiKeysConnected && account.partial && !account.isAllocated -> StoicRoute.AccountIntegration.Allocation(account.id).path
				// Simple case done == have running plan
				hasRunningPlan -> {
					navController.setRoot(StoicRoute.MainScreen.path)
					return
				}
				// Other cases/not running plan. Go to paywall
				else -> StoicRoute.Payment.PlanSelector.path
			}

			navController.replaceTop(nextRoute)
		}

		// Finish
		AccountIntegrationStep.Allocation -> {
			// Allocation is the last step. A running plan finishes the flow, otherwise the user
			// sees the paywall.
			if (hasRunningPlan) {
				navController.setRoot(StoicRoute.MainScreen.path)
				return
			} else {
				navController.replaceTop(StoicRoute.Payment.PlanSelector.path)
				return
			}
		}
	}


}

/**
 * This is true only for Kucoin or CryptoCom when any account on that exchange, not only the
 * current one, already has connected keys.
 */
fun needSubaccount(accounts: List<UserAccount>, exchangeId: Long): Boolean {
	val exchangesAccount = accounts.filter { it.exchange.id == exchangeId }
	return when (exchangeId) {
		Exchange.Kucoin.id -> exchangesAccount.any { it.isApiKeysConnected }
		Exchange.CryptoCom.id -> exchangesAccount.any { it.isApiKeysConnected }
		else -> false
	}
}
