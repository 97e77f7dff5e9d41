/*
 * Maps a deposit calculator response to an AllocationDeposit by reading the value of each of its
 * four fields and fixing every amount to Currency.USD.
 */
package com.lanvovia.stoic.feature.allocation.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.allocation.domain.entity.AllocationDeposit
import com.lanvovia.stoic.feature.multiaccount.data.entity.DepositCalculatorResponse

/**
 * Each field maps one to one, so future_initial_allocation becomes futureInitialAllocation.
 */
fun DepositCalculatorResponse.toDomainModel(): AllocationDeposit =
    AllocationDeposit(
        initialAllocation = Money(initial_allocation.value, Currency.USD),
        topUp = Money(top_up.value, Currency.USD),
        futureInitialAllocation = Money(future_initial_allocation.value, Currency.USD),
        depositFee = Money(deposit_fee.value, Currency.USD)
    )
