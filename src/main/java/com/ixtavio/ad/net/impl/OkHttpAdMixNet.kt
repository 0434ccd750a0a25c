/*
 * Runs blocking OkHttp calls and keeps each in-flight call under its request object, so another
 * thread can cancel it until it finishes.
 */
package com.ixtavio.ad.net.impl

import android.content.Context
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.ad.net.api.HttpResponse
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** The ad SDK's requests over OkHttp, with the timeouts of the init params. */
class OkHttpAdMixNet : BaseAdMixNet() {
    /**
     * HttpRequest keeps default equality, so cancelRequest must receive the very instance that
     * execSync was given.
     */
    private val calls = ConcurrentHashMap<HttpRequest, Call>()
    /**
     * Built lazily on first use, so the timeouts come from the params present at that moment, or
     * are 30 seconds each otherwise.
     */
    private val client: OkHttpClient by lazy {
        val param = NetParamHolder.getInitParamOrNull()
        OkHttpClient.Builder()
            .connectTimeout(param?.connectTimeout ?: 30000L, TimeUnit.MILLISECONDS)
            .readTimeout(param?.readTimeout ?: 30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(param?.writeTimeout ?: 30000L, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun execSync(context: Context, request: HttpRequest): HttpResponse {
        val builder = Request.Builder().url(request.url)
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        // Without a body the builder stays a GET.
        request.body?.let { builder.post(it.toRequestBody()) }
        val call = client.newCall(builder.build())
        calls[request] = call
        try {
            // use closes the response; turning the headers into a map keeps only the last value of
            // a repeated name.
            call.execute().use { response ->
                return HttpResponse(response.code, response.body?.bytes(), response.headers.toMap())
            }
        } finally {
            // Removal runs on success, failure and cancellation alike, so the map holds only
            // running calls.
            calls.remove(request)
        }
    }

    override fun cancelRequest(request: HttpRequest) {
        calls.remove(request)?.cancel()
    }
}
