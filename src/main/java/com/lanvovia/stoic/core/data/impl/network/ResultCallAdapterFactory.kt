/*
 * Lets Retrofit service methods return Call<Result<T, AppError>> rather than throwing on HTTP or
 * network errors. Retrofit asks the factory's get for an adapter, and get accepts only
 * Call<Result<...>> return types. ResultAdapter tells Retrofit which body type to deserialize and
 * wraps each real call in a ResultCall. ResultCall's enqueue turns every outcome into Ok or Err
 * and always reports it through the caller's onResponse. Every error passes through errorConverter
 * first and then errorInterceptor.
 */
package com.lanvovia.stoic.core.data.impl.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A Retrofit adapter that converts the Call into a Call of [Result].
 */
class ResultCallAdapterFactory private constructor(
    private val logger: StoicLogger,
    private val errorConverter: (Throwable) -> AppError,
    private val errorInterceptor: (AppError) -> AppError
) : CallAdapter.Factory() {

    companion object {
        /**
         * The default interceptor returns each converted error unchanged.
         */
        fun create(
            logger: StoicLogger,
            errorConverter: (Throwable) -> AppError,
            errorInterceptor: (AppError) -> AppError = { it }
        ): CallAdapter.Factory {
            return ResultCallAdapterFactory(logger, errorConverter, errorInterceptor)
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // only `Call` return types are handled
        if (getRawType(returnType) != Call::class.java) {
            // Returning null lets Retrofit try the next registered adapter factory for this
            // method.
            return null
        }

        // get the response type inside the `Call` type
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        // For Call<Result<User, AppError>>, responseType is Result<User, AppError>, its raw type
        // is Result, and the body type taken next is User.
        if (getRawType(responseType) != Result::class.java) {
            return null
        }

        // the response type is `Result` and is expected to be parameterized
        val successBodyType = getParameterUpperBound(0, responseType as ParameterizedType)
        return ResultAdapter(
            logger = logger,
            responseType = successBodyType,
            errorConverter = errorConverter,
            errorInterceptor = errorInterceptor
        )
    }

    /**
     * Extracts the call's succeeded response type and converts network responses to a [Result].
     */
    private class ResultAdapter(
        private val logger: StoicLogger,
        private val responseType: Type,
        private val errorConverter: (Throwable) -> AppError,
        private val errorInterceptor: (AppError) -> AppError
    ) : CallAdapter<Type, Call<Result<Type, AppError>>> {

        /**
         * Retrofit picks the body converter from this type, so the converter decodes the inner
         * type, not Result.
         */
        override fun responseType() = responseType

        override fun adapt(call: Call<Type>): Call<Result<Type, AppError>> {
            return ResultCall(
                logger = logger,
                proxy = call,
                responseType = responseType,
                errorConverter = errorConverter,
                errorInterceptor = errorInterceptor
            )
        }
    }

    private class ResultCall<T>(
        private val logger: StoicLogger,
        private val proxy: Call<T>,
        private val responseType: Type,
        private val errorConverter: (Throwable) -> AppError,
        private val errorInterceptor: (AppError) -> AppError
    ) : Call<Result<T, AppError>> {

        override fun enqueue(callback: Callback<Result<T, AppError>>) {
            // Both callbacks below answer through callback.onResponse, so callers never get
            // onFailure.
            return proxy.enqueue(object : retrofit2.Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body: Result<T, AppError> = if (response.isSuccessful) {
                        val responseRawType = getRawType(responseType)
                        // A Unit return type gets Ok(Unit) without reading the body, so an empty
                        // body such as a 204 still succeeds.
                        if (responseRawType == Unit::class.java) {
                            @Suppress("UNCHECKED_CAST")
                            (Ok(Unit) as Ok<T>)
                        } else {
                            // For any other type a null body throws IllegalStateException here
                            // rather than producing an Err.
                            Ok(checkNotNull(response.body()) { "expected not-null body for not Unit response" })
                        }
                    } else {
                        // unsuccessful HTTP responses go through the error converter and interceptor
                        val httpException = retrofit2.HttpException(response)
                        // Non-2xx responses are wrapped in HttpException so that the same
                        // converter handles HTTP and transport errors.
                        Err(errorInterceptor.invoke(errorConverter.invoke(httpException)))
                    }
                    // The wrapper is always a successful Response, so callers read the outcome
                    // only from the Result inside it.
                    callback.onResponse(this@ResultCall, Response.success(body))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Transport failures, such as IO errors or a cancelled call, become Err
                    // through the same converter-then-interceptor order.
                    val body = Err(errorInterceptor.invoke(errorConverter.invoke(t)))
                    callback.onResponse(this@ResultCall, Response.success(body))
                }
            })
        }

        override fun clone(): Call<Result<T, AppError>> {
            // The proxy is cloned too, because a Retrofit Call can run only once and the clone
            // needs a fresh underlying call.
            return ResultCall(
                logger = logger,
                proxy = proxy.clone(),
                responseType = responseType,
                errorConverter = errorConverter,
                errorInterceptor = errorInterceptor
            )
        }

        override fun execute(): Response<Result<T, AppError>> {
            throw NotImplementedError()
        }

        /**
         * Execution, timeout, cancellation and request state all come from the wrapped call.
         */
        override fun isExecuted() = proxy.isExecuted

        override fun timeout(): Timeout = proxy.timeout()

        override fun isCanceled() = proxy.isCanceled

        override fun cancel() {
            proxy.cancel()
        }

        override fun request(): Request = proxy.request()
    }
}
