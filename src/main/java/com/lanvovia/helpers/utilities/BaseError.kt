/*
 * Lists failure kinds and maps each to a fixed message, the same texts as in ErrorMessages. The
 * when covers every case, so a new case needs a message.
 */
package com.lanvovia.helpers.utilities

enum class BaseError {
    InvalidUrl,
    UnexpectedRequestResult,
    InvalidJSONFormat,
    UnexpectedParsingError,
    DataBaseError;

    val errorMessage: String
        get() = when(this) {
            InvalidUrl -> "Invalid url"
            UnexpectedRequestResult -> "Unexpected request result"
            InvalidJSONFormat -> "Invalid json object"
            UnexpectedParsingError -> "unknowParsingError"
            DataBaseError -> "Data base reaching error"
        }
}
