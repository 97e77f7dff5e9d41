package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money

// Adds the amounts from last to first, starting from zero USD.
fun List<Money>.sum(): Money {
    // An empty list yields this zero USD value unchanged.
    var accum = Money(Money.ZERO_VALUE, Currency.USD)
    for (i in this.indices.reversed()) {
        accum = this[i] + accum
    }
    return accum
}
