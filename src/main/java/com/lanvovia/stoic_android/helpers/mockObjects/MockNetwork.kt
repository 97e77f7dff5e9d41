/*
 * Network that answers each request synchronously inside baseRequest and returns no Call. With
 * type Normal the completion gets parsedObject and a null error. With Error it gets null and
 * MockError's message "error". The parser is stored but not used here.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import com.lanvovia.network.Api
import com.lanvovia.network.Network
import com.lanvovia.network.Params
import com.lanvovia.network.Parser
import okhttp3.Call

internal class MockNetwork(override var parser: Parser) : Network {
    var parsedObject: Any? = null
    var type = MockNetworkType.Normal
    override fun <T> baseRequest(
        api: Api<T>,
        params: Params?,
        completion: (Any?, String?) -> Unit
    ): Call? {
        when (type) {
            MockNetworkType.Normal -> {
                completion(parsedObject, null)
            }
            MockNetworkType.Error -> {
                completion(null, MockError().localizedMessage)
            }
        }
        return null
    }
}
