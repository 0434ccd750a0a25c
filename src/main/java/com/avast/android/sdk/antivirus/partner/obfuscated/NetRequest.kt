/*
 * An immutable request assembled by its Builder, whose setters return the builder for chaining.
 * build reads the builder's fields once.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** An HTTP request of the ad SDKs: url, method, headers and an optional body. */
class NetRequest private constructor(builder: Builder) {
    @JvmField val url: String? = builder.url
    @JvmField val method: String = builder.method
    @JvmField val headerMap: Map<String, String> = builder.headerMap
    @JvmField val data: ByteArray? = builder.data

    class Builder {
        internal var url: String? = null
        /**
         * GET unless setMethod is called.
         */
        internal var method = "GET"
        internal var headerMap: Map<String, String> = emptyMap()
        internal var data: ByteArray? = null

        fun setUrl(url: String?) = apply { this.url = url }
        fun setMethod(method: String) = apply { this.method = method }
        /**
         * Null headers become an empty map, so executors can iterate without a check.
         */
        fun setHeaderMap(headerMap: Map<String, String>?) = apply { this.headerMap = headerMap ?: emptyMap() }
        fun setData(data: ByteArray?) = apply { this.data = data }
        fun build() = NetRequest(this)
    }
}
