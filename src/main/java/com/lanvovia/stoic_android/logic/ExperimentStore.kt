/*
 * Keeps a local cache of experiment flags in step with the server and answers whether a given
 * experiment is on. fetchExperiments loads all or selected experiments asynchronously, saves them
 * through the shared model on the realm dispatcher, and then refreshes the analytics experiment
 * variant. The lookups read that cache synchronously, and an experiment missing from it counts as
 * disabled.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.LoggableClass
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.ExperimentModel
import com.lanvovia.model.accessRealm
import com.lanvovia.model.accessRealmBlocking
import com.lanvovia.model.base.BaseModel
import com.lanvovia.model.dto.toRealmExperiments
import com.lanvovia.model.realmDispatcher
import com.lanvovia.network.StoicRetrofitApi
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import sh.avo.Avo

object ExperimentStore : LoggableClass("ExperimentStore") {
    private val scope: CoroutineScope = StoicCoroutineScope()

    internal val api get() = StoicKoin.koin.get<StoicRetrofitApi.Experiments>()

    /**
     * An empty id list lets the fetched set replace the whole cache. A non-empty list merges
     * instead: requesting [a] over a cache of [a, b] saves the fresh a plus the old b.
     */
    fun fetchExperiments(ids: List<String> = emptyList()): Deferred<GenericStoreResult<List<ExperimentModel>, Throwable>> {
        return scope.async {
            when (val result = api.getExperiments(ids)) {
                is NetworkResponse.Success -> {
                    realmDispatcher.accessRealm {
                        result.body.toRealmExperiments().also {
                            if (ids.isEmpty()) {
                                BaseModel.instance.save(it, null)
                            } else {
                                // Only the requested experiments are replaced; the rest of the cache is kept
                                BaseModel.instance.save(
                                    BaseModel.instance.getCached(ExperimentModel::class.java, false).orEmpty()
                                        .filter { it.id !in ids } + it,
                                    null
                                )
                            }
                            // The update is scheduled after the save, so the reported variant is
                            // read from the newly stored flags.
                            updateAvoInfo()
                        }.let { GenericStoreResult.Success(it) }
                    }
                }
                else -> result.toGenericResult() as GenericStoreResult.Error<Throwable>
            }
        }
    }

    fun getExperiment(id: String): ExperimentModel? {
        // Blocks the caller until the realm dispatcher returns the cached match, or null when
        // nothing matches.
        return realmDispatcher.accessRealmBlocking {
            BaseModel.instance.getCached(ExperimentModel::class.java, false)?.firstOrNull { it.id == id }
        }
    }

    fun isExperimentEnabled(id: String): Boolean {
        // A missing cache, an unknown id or a null flag all end as false.
        return realmDispatcher.accessRealmBlocking {
            BaseModel.instance.getCached(ExperimentModel::class.java, false)?.firstOrNull { it.id == id }?.isEnabled
        } ?: false
    }

    fun isBinancePayEnabled(): Boolean = isExperimentEnabled(AvailableExperiments.binance_pay.id)

    internal fun updateAvoInfo(): Job = scope.launch {
        // Variant B is reported when binance pay is enabled, and A otherwise, including when no
        // experiments are cached yet.
        val ver = if (isBinancePayEnabled()) Avo.BinancePayVer1.VAR_B else Avo.BinancePayVer1.VAR_A
        Avo.updateExperimentsInfo(ver)
    }
}
