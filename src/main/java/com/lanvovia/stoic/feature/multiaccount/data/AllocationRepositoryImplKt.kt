package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationPostAsset
import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationPostRequest
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup

/**
 * List order is kept, and an empty list gives a request with no assets.
 */
internal fun List<AllocationSetup>.toAllocationPostRequest(): AllocationPostRequest {
    val assets = map { item -> item.toAllocationPostRequest() }
    return AllocationPostRequest(assets)
}

internal fun AllocationSetup.toAllocationPostRequest(): AllocationPostAsset {
    // The amount goes out as the text of amount.toString(), not as a number.
    return AllocationPostAsset(
        coinName,
        amount.toString()
    )
}
