/*
 * Contract for running a request with optional cache, params and pull-to-refresh, reporting each
 * result and its DataState.
 */
package com.lanvovia.network

import com.lanvovia.helpers.utilities.DataState

interface NetworkLayer {
    fun executeWith(
        cache: Any? = null,
        params: Params? = null,
        fromPullToRefresh: Boolean = false,
        onProgress: ((Any?, DataState) -> Unit)? = null
    )
}
