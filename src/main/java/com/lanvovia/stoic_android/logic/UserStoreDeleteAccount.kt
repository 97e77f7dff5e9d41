/*
 * Asks the V3 user API to delete the account and wraps the given token in a TokenRequest body.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.MessageResponse
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.network.TokenRequest
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError

internal suspend fun UserStore.deleteAccountAction(token:String): GenericStoreResult<MessageResponse, AppError> {
    val V3Api = StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>()
    // The network response is converted into a GenericStoreResult of MessageResponse or AppError.
    return V3Api.deleteAccount(TokenRequest(token)).toGenericResult()
}
