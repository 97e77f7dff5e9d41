/*
 * Fetches the deposit and fee summary from the server on a background coroutine and returns it as
 * a Deferred result. A successful response is converted to stored models on the realm dispatcher,
 * saved through the shared model instance, and then wrapped as success. Any other network response
 * becomes an error result.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.accessRealm
import com.lanvovia.model.base.BaseModel
import com.lanvovia.model.dto.toRealmDeposits
import com.lanvovia.model.realmDispatcher
import com.lanvovia.network.StoicRetrofitApi
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

object DepositStore : LoggableClass("DepositStore") {
    private val scope: CoroutineScope = StoicCoroutineScope()

    /**
     * The getter asks Koin on every access, so each fetch looks up the current binding.
     */
    internal val api get() = StoicKoin.koin.get<StoicRetrofitApi.Deposits>()

    fun fetchDepositHistory(): Deferred<GenericStoreResult<DepositAndFeesSummary, Throwable>> = scope.async {
        when (val result = api.getDepositsAndFees()) {
            is NetworkResponse.Success -> {
                realmDispatcher.accessRealm {
                    result.body.toRealmDeposits().also {
                        BaseModel.instance.save(it, null)
                    }.let { GenericStoreResult.Success(it) }
                }
            }
            else -> result.toGenericResult() as GenericStoreResult.Error<Throwable>
        }
    }
}
