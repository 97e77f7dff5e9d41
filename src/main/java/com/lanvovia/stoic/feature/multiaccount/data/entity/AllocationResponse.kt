/*
 * Serializable response holding a list of allocation assets; an omitted assets field decodes to an
 * empty list.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AllocationResponse(val assets: List<AllocationAsset> = listOf())
