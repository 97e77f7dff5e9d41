/*
 * Turns a failed request's parsed error body, IOException and HTTP status code into one message
 * for the user. getErrorMessageFromResponse tries these sources in order. First comes a localized
 * string for known status codes. Next, connection and SSL failures get the default localized
 * error. Then the server's message map is used, then the exception's message, and last a generic
 * text with the code. Localized strings come from the context held by CNDAppInstanceHolder, so
 * when that context is null the localized lookups give null and the caller returns an empty string
 * instead.
 */
package com.lanvovia.network

import android.content.Context
import androidx.annotation.StringRes
import com.lanvovia.helpers.R
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.util.Locale
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

object ErrorHandler {

    const val unauthorized = "Unauthorized"
    const val invalidAccessToken = "Invalid access token"
    const val invalidAccessTokenFormat = "Invalid access token format"
    const val invalidRefreshToken = "Invalid refresh token"
    const val expiredAccessToken = "Expired access token"
    const val expiredRefreshToken = "Expired refresh token"
    const val usedRefreshToken = "Used refresh token"

    const val cancelledRequestError = "Canceled"
    const val cancelledRequestErrorStream = "stream was reset: CANCEL"
    const val cancelledSockedError = "Socket closed"

    fun getErrorMessageFromResponse(
        errorMessages: Map<*, *>?,
        exception: IOException?,
        errorCode: Int?
    ): String {
        // The status-code lookup runs first, so a 500, 502 or 504 shows the generic localized text
        // even when the body carries a detailed server message.
        returnLocalizedErrorMessageByCode(errorCode, CNDAppInstanceHolder.instance)?.let {
            return it
        }

        val errorMessageFromResponse = extractErrorMessage(errorMessages)
        if (exception is ConnectException || exception is NoRouteToHostException || exception is SSLException || exception is SSLHandshakeException) {
            // Code 0 selects the default error string in returnLocalizedErrorMessageByCode, so
            // every connection or SSL failure reads the same.
            return returnLocalizedErrorMessageByCode(0, CNDAppInstanceHolder.instance)
                ?: ""
        } else if (errorMessageFromResponse != null) {
            return errorMessageFromResponse
        } else if (exception?.localizedMessage != null) {
            // For example, "Unable to resolve host ..." becomes the default localized error, while
            // any other message is returned unchanged.
            return convertedLocalizedMessageFromMessage(exception.localizedMessage, context = CNDAppInstanceHolder.instance)
                ?: ""
        } else {
            // Reached only when no source above applied; a null errorCode gives "Request error:
            // null".
            return "Request error: $errorCode"
        }
    }

    fun returnLocalizedErrorMessageByCode(code: Int?, context: Context?): String? {
        // Only 500, 502, 504 and 0 map to a string; any other code, or null, returns null so the
        // caller moves on to the next source.
        @StringRes val resId = when (code) {
            502 -> R.string.Errorserror_502
            504 -> R.string.Errorserror_504
            500 -> R.string.Errorserror_500
            0 -> R.string.Errorserror_default
            else -> null
        }

        resId ?: return null

        return context?.getString(resId)
    }

    fun convertedLocalizedMessageFromMessage(message: String?, context: Context?): String? {

        // Locale.ROOT keeps the prefix checks case-insensitive whatever the device locale is.
        val lowerCaseMessage = message?.lowercase(Locale.ROOT)
        val isUnableToResolveHost = lowerCaseMessage?.startsWith("unable to resolve host") == true
        val isUnexpectedEndOfStream = lowerCaseMessage?.startsWith("unexpected end of stream") == true

        return if (isUnableToResolveHost || isUnexpectedEndOfStream) {
            context?.getString(R.string.Errorserror_default)
        } else {
            message
        }
    }

    private fun extractErrorMessage(responseDict: Map<*, *>?): String? {
        if (responseDict == null) return null
        try {
            // return first value if map contains one error
            if (responseDict.keys.size == 1) {
                // With {"detail": "Not found"} this returns "Not found", and with {"detail": 5} it
                // returns "error".
                return responseDict.values.first() as? String ?: "error"
            }
            // generate error string if there are many errors
            var errorMessage = ""
            // With {"a": "x", "b": "y"} this builds "a: x\nb: y" once the last newline is dropped;
            // an empty map ends with "".
            for ((k, v) in responseDict) {
                val newLine = "$k: $v"
                errorMessage += newLine + "\n"
            }
            // remove last new line
            if (errorMessage.isNotEmpty()) {
                return errorMessage.dropLast(1)
            }
            return errorMessage
        } catch (error: Throwable) {
            // Any failure while reading the map yields null, so the caller falls back to the
            // exception or the code.
            return null
        }
    }
}
