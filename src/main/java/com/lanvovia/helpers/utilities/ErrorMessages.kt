/*
 * Holds the same message texts as BaseError.errorMessage, as compile-time constants.
 */
package com.lanvovia.helpers.utilities

object ErrorMessages {
    const val invalidURL = "Invalid url"
    const val invalidJSON = "Invalid json object"
    const val unexpectedRequestResult = "Unexpected request result"
    const val unexpectedParsingError = "unknowParsingError"
    const val dataBaseError = "Data base reaching error"
}
