// Stand-in for NetworkResponseAdapter (com.github.haroldadmin, not served): a Retrofit call adapter
// that turns a suspend call returning NetworkResponse<S, E> into Success, ServerError (the error
// body converted to E), NetworkError (an IOException) or UnknownError.
package com.haroldadmin.cnradapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Headers
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

sealed class NetworkResponse<out S : Any, out E : Any> {
    data class Success<S : Any>(val body: S, val headers: Headers? = null, val code: Int) :
        NetworkResponse<S, Nothing>()

    data class ServerError<E : Any>(val body: E?, val code: Int, val headers: Headers? = null) :
        NetworkResponse<Nothing, E>() {
        val error: Throwable get() = IOException("Server error $code")
    }

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    data class UnknownError(val error: Throwable, val code: Int? = null) : NetworkResponse<Nothing, Nothing>()
}

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        responseType as ParameterizedType
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(
            null, getParameterUpperBound(1, responseType), annotations
        )
        return Adapter(getParameterUpperBound(0, responseType), errorConverter)
    }

    private class Adapter(
        private val successType: Type,
        private val errorConverter: Converter<ResponseBody, Any>,
    ) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
        override fun responseType() = successType
        override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = AdaptedCall(call, errorConverter)
    }

    private class AdaptedCall(
        private val proxy: Call<Any>,
        private val errorConverter: Converter<ResponseBody, Any>,
    ) : Call<NetworkResponse<Any, Any>> {
        override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
            proxy.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@AdaptedCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                    callback.onResponse(this@AdaptedCall, Response.success(result))
                }
            })
        }

        private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
            val body = response.body()
            if (response.isSuccessful) {
                return if (body != null) NetworkResponse.Success(body, response.headers(), response.code())
                else NetworkResponse.UnknownError(IllegalStateException("empty body"), response.code())
            }
            val error = try {
                response.errorBody()?.let { if (it.contentLength() == 0L) null else errorConverter.convert(it) }
            } catch (ex: Exception) {
                return NetworkResponse.UnknownError(ex, response.code())
            }
            return NetworkResponse.ServerError(error, response.code(), response.headers())
        }

        override fun clone(): Call<NetworkResponse<Any, Any>> = AdaptedCall(proxy.clone(), errorConverter)
        override fun execute(): Response<NetworkResponse<Any, Any>> = throw UnsupportedOperationException()
        override fun isExecuted() = proxy.isExecuted
        override fun cancel() = proxy.cancel()
        override fun isCanceled() = proxy.isCanceled
        override fun request(): Request = proxy.request()
        override fun timeout(): Timeout = proxy.timeout()
    }
}
