/*
 * Registers the informers feature in an app-scoped container, where the repository receives its
 * API, persistence and cache registry by injection and the model receives a logger and the
 * repository.
 */
package com.lanvovia.stoic.feature.informers.domain

import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import retrofit2.Retrofit

private val mockApi = false
val informersDomainModule = scopedModule(appScope) {
    scoped {
        InformersRepository(get(), get(), get())
    }
    scoped {
        InformersPersistence()
    }
    scoped {
        // With mockApi false, the Retrofit instance under the v3 qualifier builds the real
        // service, and setting it true swaps in canned data.
        if (mockApi) {
            InformersMockApi()
        } else {
            get<Retrofit>(v3ApiRetrofitQualifier).create(InformersApi::class.java)
        }
    }

    scoped {
        InformersModel(get(), get())
    }
}
