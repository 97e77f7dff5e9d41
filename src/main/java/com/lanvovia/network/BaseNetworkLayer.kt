/*
 * Runs a request for one Api and reports progress through onProgress: any cached value first as
 * Cache, then Refreshing or Loading, and finally Loaded or Error. Each executeWith call first
 * cancels the Call kept from the previous one. On failure it shows an error alert, except under
 * Espresso tests, and the alert's refresh action reruns the request with no cache.
 */
package com.lanvovia.network

import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.utilities.DataState

import okhttp3.Call

/**
 * An implementation of the [NetworkLayer].
 *
 * @param api represents either a generic object or an array of generic objects
 * @param network the parameter to fetch data from the backend through
 */
class BaseNetworkLayer<T>(
    val api: Api<T>,
    val network: Network = NetworkBase(BaseParser())
) : NetworkLayer {

    /**
     * Holds the in-flight Call so the next executeWith can cancel it before starting another.
     */
    private var networkLayerTask: Call? = null

    override fun executeWith(
        cache: Any?,
        params: Params?,
        fromPullToRefresh: Boolean,
        onProgress: ((result: Any?, dataState: DataState) -> Unit)?
    ) {
        networkLayerTask?.cancel()
        if (cache != null && onProgress != null) {
            onProgress(cache, DataState.Cache)
        }
        if (onProgress != null) {
            // Refreshing is chosen when a cache was given or pull-to-refresh started the request;
            // for example, cache = null with fromPullToRefresh = false gives Loading.
            onProgress(null, if (cache != null || fromPullToRefresh) DataState.Refreshing else DataState.Loading)
        }
        networkLayerTask = network.baseRequest(
            api,
            params
        ) { result: Any?, error: String? ->
            if (error == null && result != null) {
                if (onProgress != null) {
                    onProgress(result, DataState.Loaded)
                }
            } else {
                if (!Debug.isEspressoTest()) {
                    Alert.baseErrorAlert(
                        error,
                        refresh = { executeWith(null, params, fromPullToRefresh, onProgress) }
                    )
                }
                onProgress?.invoke(null, DataState.Error)
            }
        }
    }

}
