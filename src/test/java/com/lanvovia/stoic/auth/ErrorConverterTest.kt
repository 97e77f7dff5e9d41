/*
 * Builds Retrofit HttpExceptions from a status code and a response body and passes them, along
 * with a bare ConnectException, to ErrorConverterImpl, which is given an instance from Koin. The
 * body's "code" selects the AppError subtype, and an "errors" array maps field by field to
 * ApiKeyValidationError.Error. A non-JSON body gives InternalServerError carrying the status for
 * 503 and UnknownError for 400.
 */
package com.lanvovia.stoic.auth

import com.lanvovia.stoic.core.data.impl.network.ErrorConverterImpl
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.entity.EmailAlreadyExistsError
import com.lanvovia.stoic.core.domain.api.entity.NetworkError
import com.lanvovia.stoic.core.domain.api.entity.UnknownError
import java.net.ConnectException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** Error bodies and failures as the app's Json turns them into AppErrors. */
@RunWith(RobolectricTestRunner::class)
class ErrorConverterTest : AppModulesTest() {

    /**
     * Retrofit's Response.error accepts only codes of 400 and above, so every case here is an
     * error status.
     */
    private fun convert(code: Int, body: String) = ErrorConverterImpl(koin.get()).convert(
        HttpException(Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType())))
    )

    @Test
    fun errorBodiesMapToAppErrors() {
        assertTrue(convert(400, """{"detail":"taken","code":"email_already_exists"}""") is EmailAlreadyExistsError)

        val validation = convert(422, """{"detail":"bad key","code":"api_key_validation_error",
            "errors":[{"code":"ip","title":"IP","message":"not whitelisted"}]}""") as ApiKeyValidationError
        assertEquals("bad key", validation.message)
        assertEquals(listOf(ApiKeyValidationError.Error("ip", "IP", "not whitelisted")), validation.errors)

        // The status code is kept on InternalServerError.
        assertEquals(503, (convert(503, "down") as NetworkError.InternalServerError).code)
        assertTrue(convert(400, "not json") is UnknownError)
        assertTrue(ErrorConverterImpl(koin.get()).convert(ConnectException()) is NetworkError.ConnectivityError.NoConnection)
    }
}
