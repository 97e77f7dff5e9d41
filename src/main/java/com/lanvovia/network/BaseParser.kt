/*
 * Turns backend responses into model objects with Gson and turns failures into messages for the
 * request's completion. On success, executeObjectsParsingWithApi picks the target class from the
 * Api. It then either lets BaseModel.instance.save deliver the result or calls the completion
 * itself, with arrays turned into Lists. On failure, executeErrorHandlingWithApi builds a message
 * from the response body, IO error and status code, drops cancellations silently and reports the
 * rest.
 */
package com.lanvovia.network

import android.util.Log

import com.lanvovia.model.base.BaseModel
import com.lanvovia.model.base.CNDObject
import com.google.gson.Gson

import java.io.IOException

import sh.avo.Avo

/**
 * An implementation of the [Parser].
 */
class BaseParser : Parser {
    private val gson: Gson = Gson()

    override fun serialize(obj: CNDObject?): String {
        return gson.toJson(obj)
    }

    override fun <T> deserialize(json: String?, type: Class<T>?): T? {
        // Any Gson failure, such as malformed JSON, yields null instead of throwing, so callers
        // must handle a null result.
        val object1: T? = try {
            gson.fromJson(
                json,
                type
            )
        } catch (e: Exception) {
            null
        }

        return object1
    }

    override fun <T> executeObjectsParsingWithApi(
        api: Api<T>,
        data: String?,
        needParsing: Boolean,
        completion: (result: Any?, error: String?) -> Unit
    ) {
        Log.d("DBG", "Request: " + api.path + " success")
        val localSave = api.localSave
        if (!needParsing) {
            // When no parsing is needed, the completion receives true as the result.
            completion(true, null)
        } else {
            val objectType: Class<*>? = if (api.isArray) api.arrayType else api.type
            val apiParsedData = deserialize(data, objectType)
            if (localSave) {
                BaseModel.instance.save(apiParsedData, completion)
            } else {
                completion(if (apiParsedData is Array<*>) apiParsedData.toList() else apiParsedData, null)
            }
        }
    }

    override fun <T> executeErrorHandlingWithApi(
        api: Api<T>,
        code: Int?,
        error: IOException?,
        response: String?,
        refreshBlock: (() -> Unit)?,
        completion: (result: Any?, error: String?) -> Unit
    ) {
        val errorMessage: String = ErrorHandler.getErrorMessageFromResponse(deserialize(response, MutableMap::class.java), error, code)

        // Cancelled or closed calls return without invoking completion, so the caller gets neither
        // a result nor an error.
        if (errorMessage == "Canceled" || errorMessage == "Socket closed" || errorMessage == "stream was reset: CANCEL") {
            return
        }
        // An expired access token is still passed to completion but is not reported to Avo.
        if (errorMessage != "Expired access token") {
            Avo.error(code, errorMessage, api.path)
        }
        Log.d("DBG", "Response to " + api.path + " got error: " + errorMessage)
        completion(null, errorMessage)
    }
}
