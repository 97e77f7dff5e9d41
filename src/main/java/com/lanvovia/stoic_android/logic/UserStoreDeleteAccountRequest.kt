/*
 * Sends an account deletion request that takes no token through the V3 user API.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.MessageResponse
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError

internal suspend fun UserStore.deleteAccountRequestAction(): GenericStoreResult<MessageResponse, AppError> {
    // The API is resolved from the Koin app scope on each call, not held.
    val V3Api = StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>()
    return V3Api.deleteAccountRequest().toGenericResult()
}
