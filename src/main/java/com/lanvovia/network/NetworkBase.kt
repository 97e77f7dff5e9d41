/*
 * Sends one backend call described by an Api through the shared OkHttp client, then hands the
 * answer text to the parser. baseRequest builds the URL from the Api's base and path. It puts the
 * params in the query for a GET and in a JSON body otherwise, removes the RefreshTokenInterceptor
 * when no token is needed, and enqueues the call. Both callbacks post to the main looper, so the
 * parser and the completion run on the main thread. The returned Call is the enqueued one, so the
 * caller can cancel it.
 */
package com.lanvovia.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.data.api.di.baseUrlQualifier
import com.lanvovia.stoic_android.utilities.RefreshTokenInterceptor
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * An implementation of the [Network] on the app's OkHttp client: the answer goes through the
 * [parser] on the main thread, where the models are kept.
 */
class NetworkBase(override var parser: Parser) : Network {

    override fun <T> baseRequest(api: Api<T>, params: Params?, completion: (Any?, String?) -> Unit): Call? {
        // When the Api names no base, the base URL registered in Koin under baseUrlQualifier is
        // used.
        val base = api.baseUrl ?: StoicKoin.koin.get<String>(baseUrlQualifier)
        // Trailing slashes are trimmed from the base, so a base ending in "/" and the path "x"
        // give one slash between them, not two. toHttpUrl throws on a malformed URL before
        // anything is sent.
        val url = (base.trimEnd('/') + "/" + api.path).toHttpUrl().newBuilder()
        val values = params?.map.orEmpty()
        val body = if (api.method == ApiMethod.GET) {
            // Every value goes through toString, so the Int 5 is sent as "5". A GET has no body.
            values.forEach { (key, value) -> url.addQueryParameter(key, value.toString()) }
            null
        } else {
            Gson().toJson(values).toRequestBody("application/json".toMediaType())
        }
        // For calls without a token, a copy of the client is built without the refresh
        // interceptor. The shared client keeps its own interceptors.
        val client = StoicKoin.koin.get<OkHttpClient>().let { client ->
            if (api.tokenRequired) client
            else client.newBuilder().apply { interceptors().removeAll { it is RefreshTokenInterceptor } }.build()
        }
        val main = Handler(Looper.getMainLooper())
        return client.newCall(Request.Builder().url(url.build()).method(api.method.value, body).build()).apply {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { parser.executeErrorHandlingWithApi(api, null, e, null, null, completion) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read on OkHttp's thread inside use, which closes the response.
                    // Reading it later, on the main thread, would hit a closed body.
                    val text = response.use { it.body?.string() }
                    main.post {
                        if (response.isSuccessful) {
                            // The third argument is false when the Api's type is Void, meaning no
                            // objects are expected from the answer.
                            parser.executeObjectsParsingWithApi(api, text, api.type != Void::class.java, completion)
                        } else {
                            parser.executeErrorHandlingWithApi(api, response.code, null, text, null, completion)
                        }
                    }
                }
            })
        }
    }
}
