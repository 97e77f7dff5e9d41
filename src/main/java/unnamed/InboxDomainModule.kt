/*
 * Registers app-scoped bindings so that InboxRepository gets an InboxApi built from the Retrofit
 * instance qualified by v3ApiRetrofitQualifier.
 */
package unnamed

import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import retrofit2.Retrofit

@Suppress("USELESS_CAST")
val inboxDomainModule = scopedModule(appScope) {
    scoped<InboxRepository> {
        InboxRepository(
            api = get()
        )
    }

    scoped<InboxApi> {
        // The qualifier picks which Retrofit instance backs InboxApi.
        get<Retrofit>(qualifier = v3ApiRetrofitQualifier)
            .create(InboxApi::class.java) as InboxApi
    }
}
