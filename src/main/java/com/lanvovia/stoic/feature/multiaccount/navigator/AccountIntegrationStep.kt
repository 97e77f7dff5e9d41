/*
 * Names the account-integration step just completed; the onboarding navigator branches on it to
 * choose the next route.
 */
package com.lanvovia.stoic.feature.multiaccount.navigator

sealed class AccountIntegrationStep {

	data object ApiKeyConnection : AccountIntegrationStep()
	data class CreateSubsccount(val strategyId: Long, val exchangeId: Long) : AccountIntegrationStep()
	/**
	 * A null exchangeId means no exchange was chosen.
	 */
	data class ChooseExchange(val strategyId: Long, val exchangeId: Long?) : AccountIntegrationStep()
	data class StartStrategy(val strategyId: Long) : AccountIntegrationStep()
	data object Allocation : AccountIntegrationStep()
}
