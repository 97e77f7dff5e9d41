/*
 * Holds a list of per-coin allocation setups together with a Long allocationHash value.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

data class AllocationCacheModel (
    val allocation: List<AllocationSetup>,
    val allocationHash: Long
)
