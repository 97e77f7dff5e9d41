/*
 * Parser whose methods do nothing: deserialize always gives null and serialize an empty string.
 * Both execute methods return without calling their completion, so a caller waiting on that
 * callback is never notified.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import com.lanvovia.model.base.CNDObject
import com.lanvovia.network.Api
import com.lanvovia.network.Parser
import java.io.IOException

internal class MockParser : Parser {
    override fun <T> deserialize(json: String?, type: Class<T>?): T? {
        return null
    }

    override fun serialize(obj: CNDObject?): String {
        return ""
    }

    override fun <T> executeErrorHandlingWithApi(
        api: Api<T>,
        code: Int?,
        error: IOException?,
        response: String?,
        refreshBlock: (() -> Unit)?,
        completion: (Any?, String?) -> Unit
    ) {
    }

    override fun <T> executeObjectsParsingWithApi(
        api: Api<T>,
        data: String?,
        needParsing: Boolean,
        completion: (Any?, String?) -> Unit
    ) {
    }
}
