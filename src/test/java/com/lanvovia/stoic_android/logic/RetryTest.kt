/*
 * Calls retryNetwork with a limit of 5 and counts the calls. Two 503 answers followed by a success
 * give the success after 3 calls. A 400 comes back after the first call even though it is wrapped
 * as ServerError, so the retry decision rests on the code, not the type.
 */
package com.lanvovia.stoic_android.logic

import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stores' network retry: only 5xx answers are tried again. */
class RetryTest {

    @Test
    fun serverErrorsAreRetriedUntilSuccessOthersAreNot() = runBlocking {
        var calls = 0
        val result = retryNetwork(5) {
            calls++
            if (calls < 3) NetworkResponse.ServerError(null, 503) else NetworkResponse.Success("ok", code = 200)
        }
        assertEquals(NetworkResponse.Success("ok", code = 200), result)
        assertEquals(3, calls)

        calls = 0
        retryNetwork<String>(5) { calls++; NetworkResponse.ServerError(null, 400) }
        assertEquals(1, calls)
    }
}
