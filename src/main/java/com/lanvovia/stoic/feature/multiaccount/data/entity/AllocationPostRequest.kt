/*
 * Serializable request body wrapping a list of assets to post; an omitted assets field decodes to
 * an empty list.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AllocationPostRequest(val assets: List<AllocationPostAsset> = listOf())
