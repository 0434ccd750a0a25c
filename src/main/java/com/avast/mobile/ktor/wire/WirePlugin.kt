/*
 * Ktor client plugin that turns request bodies into bytes and response bytes back into objects
 * through a ContentSerializer, but only for content types it accepts. Config gathers the settings,
 * prepare turns them into a fixed plugin, and install adds interceptors at the request and
 * response Transform phases. On requests it sets Accept headers, then serializes the payload when
 * the request's Content-Type matches. On responses it reads unconsumed channel bodies of a
 * matching type and deserializes them into the expected type.
 */
package com.avast.mobile.ktor.wire

import com.avast.android.sdk.antivirus.partner.obfuscated.ContentSerializer
import com.avast.android.sdk.antivirus.partner.obfuscated.DefaultSerializer
import com.avast.android.sdk.antivirus.partner.obfuscated.fa8

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.utils.io.ByteReadChannel

/**
 * `Wire` Content Negotiation Plugin.
 */
public class WirePlugin private constructor(private val serializer: ContentSerializer, private val acceptContentTypes: List<ContentType>, private val receiveContentTypeMatchers: List<ContentTypeMatcher>, private val enableContentTypeRequestHeader: Boolean) {

    /**
     * A type passes if it matches any accepted type used as a pattern or any matcher contains it,
     * e.g. application/protobuf matches the default entry.
     */
    internal fun accepts(contentType: ContentType): Boolean {
        return acceptContentTypes.any { contentType.match(it) } || receiveContentTypeMatchers.any { it.contains(contentType) }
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
         * ProtoBuf is always preset, and accept() only appends to this list.
         */
        internal val acceptContentTypes = mutableListOf<ContentType>(ContentType.Application.ProtoBuf)

        /**
         * Starts with a single fa8 instance, which accepts checks alongside the accepted types.
         */
        internal val receiveContentTypeMatchers = mutableListOf<ContentTypeMatcher>(fa8())

        /**
         * Accept additional [ContentType]s for the `Content-Type` response header.
         * Note that `ContentType.Application.ProtoBuf` is included by default.
         */
        public fun accept(vararg contentTypes: ContentType) {
            // Duplicates are kept, and install adds one Accept value for each entry.
            acceptContentTypes += contentTypes
        }
    }

    public companion object Plugin : HttpClientPlugin<Config, WirePlugin> {
        override val key: AttributeKey<WirePlugin> =
            AttributeKey("Wire")

        /**
         * When no serializer is set, DefaultSerializer.create() is used. The accepted types are
         * copied with toList, while the matcher list is handed over as it is.
         */
        override fun prepare(block: Config.() -> Unit): WirePlugin {
            val config = Config().apply(block)

            return WirePlugin(
                config.serializer ?: DefaultSerializer.create(),
                config.acceptContentTypes.toList(),
                config.receiveContentTypeMatchers,
                config.enableContentTypeRequestHeader
            )
        }

        override fun install(plugin: WirePlugin, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.Transform) { payload ->
                plugin.acceptContentTypes.forEach {
                    // Accept values are added to every request, even those whose body is left
                    // unserialized.
                    context.accept(it)
                }

                // Without a Content-Type, the payload goes on unchanged.
                val contentType =
                    context.contentType()
                        ?: return@intercept
                if (!plugin.accepts(contentType)) return@intercept
                // The type was already read into contentType, so serialization still uses it after
                // the header is removed.
                if (!plugin.enableContentTypeRequestHeader) {
                    context.headers.remove(HttpHeaders.ContentType)
                }

                // Unit and EmptyContent payloads both become EmptyContent and never reach the serializer.
                val serializedBody = when (payload) {
                    Unit -> EmptyContent
                    is EmptyContent -> EmptyContent
                    else -> plugin.serializer.serialize(payload, contentType)
                }
                // Later phases see the serialized body in place of the original payload.
                proceedWith(serializedBody)
            }

            scope.responsePipeline.intercept(HttpResponsePipeline.Transform) { container ->
                val info = container.expectedType
                val body = container.response
                // Bodies that are not a raw ByteReadChannel are passed on untouched.
                if (body !is ByteReadChannel) return@intercept

                val contentType = context.response.contentType()
                    ?: return@intercept
                if (!plugin.accepts(contentType)) return@intercept

                // readRemaining suspends until the whole body is buffered in memory.
                val response = plugin.serializer.deserialize(
                    info,
                    body.readRemaining()
                )

                // Keeps the same expected type, so later stages get the deserialized object.
                proceedWith(HttpResponseContainer(info, response))
            }
        }
    }
}
