/*
 * Rating that HedgingEntity.getHelperValueForHedging returns for a chosen hedging value.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

enum class HedgingHelperValue {
    StoicTake, Nice, NotIdeal,
}
