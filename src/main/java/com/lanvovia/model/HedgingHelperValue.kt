/*
 * Three ratings that HedgingStatus gives a proposed hedging value.
 */
package com.lanvovia.model

enum class HedgingHelperValue {
    StoicTake,
    Nice,
    NotIdeal
}
