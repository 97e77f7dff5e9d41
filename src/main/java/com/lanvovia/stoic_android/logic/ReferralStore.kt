/*
 * Runs the referral-info request on a coroutine scope owned by this singleton, returning a
 * Deferred that holds the API call's outcome converted to a GenericStoreResult.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.asyncSingle
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.ReferralInfoResponse
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic.core.domain.api.appScope

import kotlinx.coroutines.Deferred

object ReferralStore: LoggableClass("ReferralStore") {
    private val scope = StoicCoroutineScope()

    internal fun referralRequest(): Deferred<GenericStoreResult<ReferralInfoResponse, Throwable>> = scope.asyncSingle("referralRequest") {
        // The Referral API is resolved from the Koin app scope inside the coroutine body, so
        // lookup happens when the block runs, not when the object initializes.
        StoicKoin.koin.appScope().get<StoicRetrofitApi.Referral>().referralRequest().toGenericResult()
    }
}
