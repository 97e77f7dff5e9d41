/*
 * Handles NetworkResponse failures in two ways. logIfNeeded logs each failure kind at its own
 * level. getErrorMessage builds a message through ErrorHandler from the server's error map, the
 * exception or the HTTP code. Successful responses fall to else in both functions and are ignored.
 */
package com.lanvovia.network

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logw
import com.haroldadmin.cnradapter.NetworkResponse
import java.io.IOException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody

internal fun NetworkResponse<*, *>.logIfNeeded() = when (this) {
    is NetworkResponse.ServerError -> {
        // Server errors are logged at warning level. Connectivity failures use debug, and unknown
        // errors use error level.
        logw(tag = "StoicApi") { "Network error = $this" }
    }

    is NetworkResponse.UnknownError -> {
        loge(
            tag = "StoicApi",
            throwable = error,
        ) { "Unknown error = $code" }
    }

    is NetworkResponse.NetworkError -> {
        logd(tag = "StoicApi", throwable = error) { "Network error" }
    }

    else -> {}
}

internal fun NetworkResponse<*, ResponseBody>.getErrorMessage() =
    when (this) {
        is NetworkResponse.ServerError -> {
            // string() consumes the body, so each response can be read this way only once.
            val bodyString = body?.string()

            // Server error bodies are a map of field names to optional messages
            val serverErrors = try {
                // A missing body skips parsing and leaves serverErrors null.
                bodyString?.let {
                    val json = StoicKoin.koin.get<Json>()
                    return@let json.decodeFromString(
                        MapSerializer(
                            String.serializer(),
                            String.serializer().nullable
                        ),
                        it
                    )
                }
            } catch (e: Exception) {
                // Any decoding failure, such as a plain-text or HTML 502 page, is swallowed here.
                // The message is then built from the code alone.
                logd(throwable = e) { "Failed to parse error body" }
                null
            }
            ErrorHandler.getErrorMessageFromResponse(
                errorMessages = serverErrors,
                exception = null,
                errorCode = code,
            )
        }

        is NetworkResponse.NetworkError -> {
            // A connectivity failure has no HTTP code, so only the exception is passed.
            ErrorHandler.getErrorMessageFromResponse(
                errorMessages = null,
                exception = error,
                errorCode = null,
            )
        }

        is NetworkResponse.UnknownError -> {
            // Only IOException causes are forwarded. Any other throwable becomes null, leaving
            // just the code.
            ErrorHandler.getErrorMessageFromResponse(
                errorMessages = null,
                exception = error as? IOException,
                errorCode = code,
            )
        }

        else -> null
    }
