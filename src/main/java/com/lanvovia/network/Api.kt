package com.lanvovia.network

/**
 * One backend call: the type its answer parses into (arrayType for a JSON array), its path under
 * baseUrl (the backend's base URL when null), its method, and whether the answer is saved locally.
 */
class Api<T>(
    val type: Class<T>,
    val isArray: Boolean = false,
    val arrayType: Class<*>? = null,
    val path: String = "",
    val baseUrl: String? = null,
    val tokenRequired: Boolean = true,
    val isMock: Boolean = false,
    val localSave: Boolean = false,
    val method: ApiMethod = ApiMethod.POST
) {
    /**
     * A new layer to run this call through.
     */
    val request: NetworkLayer
        get() = if (isMock) MockSelfExecutingNetworkLayer(this) else BaseNetworkLayer(this)
}
