/*
 * Contract for sending an api request as a cancellable OkHttp call, with a parser that can be
 * replaced.
 */
package com.lanvovia.network

import okhttp3.Call

interface Network {
    fun <T> baseRequest(api: Api<T>, params: Params?, completion: (Any?, String?) -> Unit): Call?

    var parser: Parser
}
