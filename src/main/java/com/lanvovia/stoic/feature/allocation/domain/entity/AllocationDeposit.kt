/*
 * Groups the four Money amounts that the deposit calculator mapper fills for an allocation.
 */
package com.lanvovia.stoic.feature.allocation.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class AllocationDeposit(
    val initialAllocation: Money,
    val topUp: Money,
    val futureInitialAllocation: Money,
    val depositFee: Money
)
