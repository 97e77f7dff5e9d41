/*
 * Singleton that reads and writes an account's hedging through MultiaccountRepository, running
 * each call as an async job on its own coroutine scope. The repository is looked up from the app
 * Koin scope inside each job, so that scope has to be available when the job runs. Repository Ok
 * and Err values are mapped into GenericStoreResult.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.SetHedgingRequest
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

object HedgingStore : LoggableClass("HedgingStore")  {

    val scope = StoicCoroutineScope()

    fun getHedging(accountId: String): Deferred<GenericStoreResult<HedgingEntity, Any?>> {

        // Callers get a Deferred and must await it to read the result.
        return scope.async {
            val repo = StoicKoin.koin.appScope().get<MultiaccountRepository>()
            val result = repo.fetchHedging(accountId, true)
            // Any result that is not Ok falls to the Error branch.
            return@async if (result is Ok) {
                GenericStoreResult.Success(result.value)
            } else {
                // The whole failed result object is stored as the error value, together with a
                // fixed message.
                GenericStoreResult.Error(result, "Error fetching hedging")
            }
        }
    }

    fun setHedging(accountId: String, setHedgingParams: SetHedgingRequest): Deferred<GenericStoreResult<HedgingEntity, Err<AppError>>> {
        return scope.async {
            val repo = StoicKoin.koin.appScope().get<MultiaccountRepository>()
            return@async when (val result = repo.setHedging(
                accountId = accountId,
                value = setHedgingParams.current,
                defaultHedging = setHedgingParams.default_hedging
            )) {
                is Ok -> {
                    GenericStoreResult.Success(result.value)
                }
                is Err -> {
                    // The AppError's own message is used, and the fixed text applies only when
                    // that message is null.
                    GenericStoreResult.Error(result, result.error.message ?: "Error setting hedging")
                }
            }
        }
    }
}
