package com.lanvovia.network

/**
 * @param key API key from a user's crypto exchange account
 * @param secret API secret from a user's crypto exchange account
 */
class ConnectAccountParams(key: String, secret: String) : Params() {
    init {
        // Both values are sent as given, under "api_key" and "api_secret".
        map = mapOf("api_key" to key, "api_secret" to secret)
    }
}
