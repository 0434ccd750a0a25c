package com.avast.mobile.ktor.wire

import com.avast.android.sdk.antivirus.partner.obfuscated.ContentSerializer
import com.avast.android.sdk.antivirus.partner.obfuscated.DefaultSerializer
import com.avast.android.sdk.antivirus.partner.obfuscated.cb3
import com.avast.android.sdk.antivirus.partner.obfuscated.dv
import com.avast.android.sdk.antivirus.partner.obfuscated.fa8
import com.avast.android.sdk.antivirus.partner.obfuscated.gd1
import com.avast.android.sdk.antivirus.partner.obfuscated.hd1
import com.avast.android.sdk.antivirus.partner.obfuscated.kv7
import com.avast.android.sdk.antivirus.partner.obfuscated.mb3
import com.avast.android.sdk.antivirus.partner.obfuscated.na3
import com.avast.android.sdk.antivirus.partner.obfuscated.qb3
import com.avast.android.sdk.antivirus.partner.obfuscated.sb3
import com.avast.android.sdk.antivirus.partner.obfuscated.tb2
import com.avast.android.sdk.antivirus.partner.obfuscated.ya3

import io.ktor.client.HttpClient
import io.ktor.utils.io.ByteReadChannel

/**
 * `Wire` Content Negotiation Plugin.
 */
public class WirePlugin private constructor(private val serializer: ContentSerializer, private val acceptContentTypes: List<gd1>, private val receiveContentTypeMatchers: List<hd1>, private val enableContentTypeRequestHeader: Boolean) {

    /**
     * A type passes if it matches any listed accept type or any receive matcher.
     */
    internal fun accepts(contentType: gd1): Boolean {
        return acceptContentTypes.any { contentType.g(it) } || receiveContentTypeMatchers.any { it.a(contentType) }
    }

    /**
     * A configuration for the [WirePlugin] plugin.
     */
    public class Config {

        /**
         * Serializer for content.
         */
        public var serializer: ContentSerializer? = null

        /**
         * Enable the `Content-Type` request header.
         */
        public var enableContentTypeRequestHeader: Boolean = false

        /**
         * Starts with one default entry; accept() only appends, so duplicates are kept.
         */
        internal val acceptContentTypes = mutableListOf<gd1>(gd1.a_2.a.a())

        internal val receiveContentTypeMatchers = mutableListOf<hd1>(fa8())

        /**
         * Accept additional [gd1]s for the `Content-Type` response header.
         * Note that `gd1.a_2.a.a()` is included by default.
         */
        public fun accept(vararg contentTypes: gd1) {
            acceptContentTypes += contentTypes
        }
    }

    public companion object Plugin : na3<Config, WirePlugin> {
        override val key: dv<WirePlugin> =
            dv("Wire")

        override fun a(block: Config.() -> Unit): WirePlugin {
            val config = Config().apply(block)

            // The accept list is copied, so later edits to Config do not reach the plugin. The
            // matcher list is passed as the same instance. Falls back to DefaultSerializer when
            // none is set.
            return WirePlugin(
                config.serializer ?: DefaultSerializer.create(),
                config.acceptContentTypes.toList(),
                config.receiveContentTypeMatchers,
                config.enableContentTypeRequestHeader
            )
        }

        override fun b(plugin: WirePlugin, scope: HttpClient) {
            // Each accept type is applied to every request, before the content type is checked.
            scope.I().l(mb3.h.e()) { payload ->
                plugin.acceptContentTypes.forEach {
                    kv7.a(c(), it)
                }

                // Without a content type the body is left unchanged.
                val contentType =
                    cb3.e(c())
                        ?: return@l
                if (!plugin.accepts(contentType)) return@l
                // Runs only while enableContentTypeRequestHeader is false, which is the default.
                if (!plugin.enableContentTypeRequestHeader) {
                    c().a().k(ya3.a.k())
                }

                // Unit and tb2 payloads both become tb2.a and never reach the serializer.
                val serializedBody = when (payload) {
                    Unit -> tb2.a
                    is tb2 -> tb2.a
                    else -> plugin.serializer.serialize(payload, contentType)
                }
                f(serializedBody)
            }

            scope.P().l(sb3.h.c()) { container ->
                val info = container.a()
                val body = container.b()
                // Only channel bodies are handled; any other body passes through untouched.
                if (body !is ByteReadChannel) return@l

                val contentType = cb3.d(c().f())
                    ?: return@l
                if (!plugin.accepts(contentType)) return@l

                // readRemaining buffers the entire body in memory before deserializing.
                val response = plugin.serializer.deserialize(
                    info,
                    body.readRemaining()
                )

                f(qb3(info, response))
            }
        }
    }
}
