/*
 * Interceptor that wraps request and response bodies in SpeedLimitRequestBody and
 * SpeedLimitResponseBody, which share the speedDetector and speedManager obtained from client.C().
 * When client.x() returns false, the call passes straight through.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.speed.SpeedLimitRequestBody
import com.heytap.okhttp.extension.speed.SpeedLimitResponseBody

class SpecialLimitStub constructor(private val client: com.avast.android.sdk.antivirus.partner.obfuscated.OkHttpClient) : com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor {

    @Throws(java.io.IOException::class)
    override fun intercept(chain: com.avast.android.sdk.antivirus.partner.obfuscated.Interceptor.Chain): com.avast.android.sdk.antivirus.partner.obfuscated.Response {

        if (!client.x()) {
            return chain.proceed(chain.request())
        }

        var request = chain.request()

        // A request without a body is sent as is. Otherwise the method is kept and only the body
        // is wrapped.
        request.body?.let {
            request = request.newBuilder().method(request.method,
                SpeedLimitRequestBody(
                    it,
                    client.C().speedDetector,
                    client.C().speedManager
                )).build() ?: request
        }

        var response = chain.proceed(request)

        // The response body is wrapped after proceed, so the caller reads it through the wrapper.
        response.body?.let {

            val body = SpeedLimitResponseBody(
                it,
                client.C().speedDetector,
                client.C().speedManager
            )

            response = response.newBuilder().body(body).build() ?: response
        }

        return response
    }
}
