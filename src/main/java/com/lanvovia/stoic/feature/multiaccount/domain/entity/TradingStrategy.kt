/*
 * Enumerates trading strategies by numeric id, with a fallback entry for unmatched ids.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

enum class TradingStrategy(val id: Long) {
    LongOnly(id = 1),
    FixedIncome(id = 2),
    MimiMeta(id = 3),
    MetaLongOnly(id = 4),
    Unknow(id = -1);
    companion object {
        /**
         * Linear search over entries; an id such as 0 or 7 matches nothing and yields Unknow.
         */
        fun getByIdOrUnknown(id: Long) = entries.find { it.id == id } ?: Unknow
    }
}
