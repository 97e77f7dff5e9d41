/*
 * Sends a data export request to the backend and returns the outcome as a store result.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.MessageResponse
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError

internal suspend fun exportDataRequestAction(): GenericStoreResult<MessageResponse, AppError> {
    // The UserV3 API is looked up in the app Koin scope on each call.
    return StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>().exportDataRequest().toGenericResult()
}
