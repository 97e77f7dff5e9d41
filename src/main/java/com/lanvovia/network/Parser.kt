/*
 * Contract for handling responses in two parts: error handling, which gets the code, the IO error,
 * the body and an optional refresh block, and body parsing. Both report through a completion
 * callback, and serialize/deserialize convert single objects to and from strings.
 */
package com.lanvovia.network

import com.lanvovia.model.base.CNDObject
import java.io.IOException

interface Parser {
    fun <T> executeErrorHandlingWithApi(
        api: Api<T>,
        code: Int?,
        error: IOException?,
        response: String?,
        refreshBlock: (() -> Unit)?,
        completion: (Any?, String?) -> Unit
    )

    fun <T> executeObjectsParsingWithApi(
        api: Api<T>,
        data: String?,
        needParsing: Boolean,
        completion: (Any?, String?) -> Unit
    )

    fun serialize(obj: CNDObject?): String?

    fun <T> deserialize(json: String?, type: Class<T>?): T?
}
