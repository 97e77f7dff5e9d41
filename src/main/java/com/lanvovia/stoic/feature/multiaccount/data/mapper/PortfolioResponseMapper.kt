package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.data.entity.PortfolioAsset
import com.lanvovia.stoic.feature.multiaccount.data.entity.PortfolioDayResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.AssetEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import org.threeten.bp.LocalDate

fun PortfolioDayResponse.toDomainModel() = PortfolioEntity(
    day = day?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
    week = week?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
    assets = assets.map { it.toDomainModel() },
)


fun PortfolioAsset.toDomainModel(): AssetEntity = AssetEntity(
    name = this.name,
    icon = this.icon,
    colour = this.colour,
    amount = this.amount,
    amountInBtc = this.amount_in_btc,
    amountInUsdt = Money(this.amount_in_usdt, Currency.USDT),
    percentage = this.percentage?.toDoubleOrNull(),
    profitability = this.profitability.toDoubleOrNull(),
    rootAsset = this.root_asset,
    assets = this.assets?.map { it.toDomainModel() },
)
