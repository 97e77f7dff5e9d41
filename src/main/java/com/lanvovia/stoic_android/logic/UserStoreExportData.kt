/*
 * Fetches the user's data export from the V3 user API using the given token and returns the raw
 * JSON as a GenericStoreResult.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError
import kotlinx.serialization.json.JsonElement

internal suspend fun UserStore.exportDataAction(token:String): GenericStoreResult<JsonElement, AppError> {
    val V3Api = StoicKoin.koin.appScope().get<StoicRetrofitApi.UserV3>()
    return V3Api.exportData(token).toGenericResult()

}
