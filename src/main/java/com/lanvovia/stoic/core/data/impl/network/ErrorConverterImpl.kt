/*
 * Maps any Throwable from the network layer to the app's AppError types. convert dispatches on the
 * exception type: an AppError passes through, HTTP failures split on status code, and TLS,
 * connection, DNS and timeout exceptions become connectivity errors. For codes below 500, the
 * error body is decoded with the injected Json into ApiErrorNM. Its code string is matched against
 * the constants declared alongside to pick a specific domain error. A missing, unreadable or
 * malformed body is logged and ends in UnknownError instead of an exception.
 */
package com.lanvovia.stoic.core.data.impl.network

import com.lanvovia.stoic.core.data.api.network.ErrorConverter
import com.lanvovia.stoic.core.data.impl.entity.ApiErrorNM
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyAlreadyConnected
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyFuturesDisabled
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyInsufficientPermissions
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyIsNotConnectedError
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.BinanceFastapiUserNotFound
import com.lanvovia.stoic.core.domain.api.entity.EmailAlreadyExistsError
import com.lanvovia.stoic.core.domain.api.entity.NetworkError
import com.lanvovia.stoic.core.domain.api.entity.UnknownError
import com.lanvovia.stoic.core.domain.api.entity.YearlyPaymentNotFound
import com.lanvovia.stoic.core.logger.api.loge
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class ErrorConverterImpl(
    private val json: Json,
) : ErrorConverter {

    /**
     * An AppError is returned unchanged, so converting an already mapped error keeps it intact;
     * anything unmatched ends as UnknownError with the original as cause.
     */
    override fun convert(ex: Throwable): AppError {
        return when (ex) {
            is AppError -> ex
            is HttpException -> {
                // A status of 500 or above, for example 503, becomes InternalServerError without
                // reading the body, while 4xx and any lower code go through body parsing.
                if (ex.code() >= 500) {
                    build500httpException(ex)
                } else {
                    tryExtractApiError(ex)
                }
            }
            is SSLException -> {
                NetworkError.ConnectivityError.SSLError(ex)
            }
            is ConnectException,
            is UnknownHostException,
            -> {
                // A refused connection and a failed host lookup are both reported as no
                // connection.
                NetworkError.ConnectivityError.NoConnection(ex)
            }
            is SocketTimeoutException -> {
                NetworkError.ConnectivityError.TimedOut(ex)
            }
            else -> UnknownError("unknown error", ex)
        }
    }

    private fun build500httpException(error: HttpException): NetworkError {
        // The message combines the status, the HTTP reason message and the X-Correlation-ID header
        // of the originating request; the header part reads "null" when the response or header is
        // absent.
        val message: String = StringBuilder()
            .append("Internal server error. Code: ${error.code()}.")
            .append("Message: ${error.message()}.")
            .append("Correlation ID: ${error.response()?.raw()?.request?.headers?.get("X-Correlation-ID")}")
            .toString()
        return NetworkError.InternalServerError(
            code = error.code(),
            _message = message,
            causeException = error,
        )
    }

    /**
     * The body is parsed once, and its code selects the error type; when parsing fails, apiError
     * is null, the details read "unknown error" and the when falls through to UnknownError.
     */
    private fun tryExtractApiError(error: HttpException): AppError {
        val apiError: ApiErrorNM? = convertToServerApiErrorModel(error)
        val message: String = StringBuilder()
            .append("Details: ${apiError?.detail ?: "unknown error"}")
            .append(". ")
            .append("Response: ${error.response()?.toString()}")
            .append("Correlation ID: ${error.response()?.raw()?.request?.headers?.get("X-Correlation-ID")}")
            .toString()

        return when (apiError?.code) {
            api_key_already_connected -> ApiKeyAlreadyConnected(message, error)
            api_key_futures_disabled -> ApiKeyFuturesDisabled(message, error)
            email_already_exists -> EmailAlreadyExistsError(message, error)
            api_key_insufficient_permissions -> ApiKeyInsufficientPermissions(message, error)
            api_key_not_connected -> ApiKeyIsNotConnectedError(message, error)
            // This case prefers the server's detail over the composed message and copies each
            // nested error's code, title and message; a missing errors list becomes empty.
            api_key_validation_error -> ApiKeyValidationError(
                message = apiError?.detail ?: message,
                cause = error,
                errors = apiError?.errors?.map {
                    ApiKeyValidationError.Error(
                        code = it.code,
                        title = it.title,
                        message = it.message,
                    )
                } ?: emptyList(),
            )
            yearly_payment_not_found -> YearlyPaymentNotFound(message, error)
            binance_fastapi_user_not_found -> BinanceFastapiUserNotFound(message, error)
            else -> UnknownError(message, error)
        }
    }

    /**
     * The outer try guards reading the body, and the inner try guards decoding, so each failure is
     * logged with its own text; both paths return null.
     */
    private fun convertToServerApiErrorModel(error: HttpException): ApiErrorNM? {
        return try {
            val errorBody = error.response()?.errorBody()
            if (errorBody != null) {
                // string() consumes the body, so it can be read only once for this response.
                val jsonStr = errorBody.string()
                try {
                    json.decodeFromString<ApiErrorNM>(jsonStr)
                } catch (th: Throwable) {
                    loge(th) { "Error while parsing error. Json = $jsonStr" }
                    null
                }
            } else {
                null
            }
        } catch (th: Throwable) {
            loge(th) { "Error while parsing error" }
            null
        }
    }
}
