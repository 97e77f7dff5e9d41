package com.lanvovia.stoic.feature.multiaccount.domain

/**
 * Equality and hashCode compare both coinName and the Float amount.
 */
data class AllocationSetup(
    val coinName: String,
    val amount: Float
)
