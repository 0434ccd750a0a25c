// Stand-in for the partner SDK's content serializer types (not served): turns a request payload into
// a body and a response body back into the expected type; the default one encodes Wire messages.
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes

interface ContentSerializer {
    fun serialize(payload: Any, contentType: ContentType): OutgoingContent

    fun deserialize(type: TypeInfo, body: ByteReadPacket): Any
}

object DefaultSerializer {
    @JvmStatic
    fun create(): ContentSerializer = object : ContentSerializer {
        override fun serialize(payload: Any, contentType: ContentType): OutgoingContent {
            require(payload is Message<*, *>) { "not a Wire message: ${payload::class.java.name}" }
            return ByteArrayContent(payload.encode(), contentType)
        }

        override fun deserialize(type: TypeInfo, body: ByteReadPacket): Any =
            ProtoAdapter.get(type.type.java).decode(body.readBytes())
    }
}

/** Matches the protobuf content types a server may answer with (`x-protobuf`, `*+protobuf`). */
class fa8 : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean =
        contentType.contentType == "application" && contentType.contentSubtype.endsWith("protobuf")
}
