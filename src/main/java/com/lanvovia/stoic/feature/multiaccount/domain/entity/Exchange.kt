/*
 * Maps fixed numeric ids to exchange constants, with Unknown as the fallback.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

enum class Exchange(val id: Long) {

    Binance(1L),
    BinanceUs(2L),
    Coinbase(3L),
    Kucoin(4L),
    CryptoCom(5L),
    OKX(6L),
    ByBit(7L),
    Unknown(-1L)
    ;

    companion object {
        fun fromId(id: Long): Exchange {
            // Linear scan over the entries; an unmatched id such as 9 yields Unknown.
            return Exchange.entries.firstOrNull { it.id == id } ?: Unknown
        }
    }
}
