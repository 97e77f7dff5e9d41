/*
 * Converts an allocation response and each of its assets, in list order, into domain Allocation
 * objects. The available amount becomes the asset amount, the BTC amount is kept as a raw value,
 * and only the USDT figure is wrapped as Money.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationAsset
import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationResponse

fun AllocationResponse.toDomainModel() =
    Allocation(assets = assets.map { it.toDomainModel() })

fun AllocationAsset.toDomainModel() = Allocation.Asset(
    name = name,
    icon = icon,
    colour = colour,
    amount = available_amount,
    amountInBtc = amount_in_btc,
    amountInUsdt = Money(amount_in_usdt, Currency.USDT),
)
