/*
 * Fake network layer that reports Loading and then Loaded with a fresh instance of the api's type,
 * ignoring cache, params and refresh.
 */
package com.lanvovia.network

import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.base.CNDObject

class MockSelfExecutingNetworkLayer<T: Any?>(val api: Api<T>) : NetworkLayer {
    override fun executeWith(cache: Any?, params: Params?, fromPullToRefresh: Boolean, onProgress: ((Any?, DataState) -> Unit)?	) {
        onProgress?.invoke(null, DataState.Loading)
        // This is null when the api type is not a Class.
        val obj = (api.type as? Class<*>)?.newInstance() as CNDObject?

        if (!api.isArray) {
            onProgress?.invoke(obj, DataState.Loaded)
        } else {
            // Array apis get a one-element list, which can hold null.
            onProgress?.invoke(listOf(obj), DataState.Loaded)
        }
    }
}
