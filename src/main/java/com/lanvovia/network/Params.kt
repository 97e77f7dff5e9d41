package com.lanvovia.network

/**
 * A request's parameters: sent as the query of a GET, as the JSON body otherwise.
 */
open class Params {
    var map: Map<String, Any> = emptyMap()
}
