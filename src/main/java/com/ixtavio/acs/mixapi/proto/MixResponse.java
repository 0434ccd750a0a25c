/*
 * Defines an immutable proto3 message, built on the Wire library, that carries an int result code,
 * a required string message and an optional nested Data value, and keeps any unrecognized fields
 * as raw bytes. The nested adapter computes the encoded size, encodes with a forward or a reverse
 * writer, decodes and redacts. Decoding fills a Builder, and build() passes its values to the
 * four-argument constructor. newBuilder copies an instance back into a Builder so it can be
 * changed. The hash code is computed on first use and cached in the inherited hashCode field.
 */
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

public final class MixResponse extends Message<MixResponse, MixResponse.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * This single adapter is handed to the superclass in every constructor call, and Wire uses it
     * to serialize instances.
     */
    public static final ProtoAdapter<MixResponse> ADAPTER = new MixResponseAdapter();

    /**
     * With OMIT_IDENTITY, proto3 default values (0, "", null) are left off the wire; the adapter
     * checks for them explicitly.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final int ret;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final String msg;

    @WireField(
            tag = 3,
            adapter = "com.ixtavio.acs.mixapi.proto.Data#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY
    )
    public final Data data;

    /**
     * Convenience constructor that gives the message no unknown fields.
     */
    public MixResponse(int ret, String msg, Data data) {
        this(ret, msg, data, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MixResponse)) {
            return false;
        } else {
            MixResponse other = (MixResponse)o;
            // Retained unknown fields count toward equality, so two messages with the same three
            // fields but different unknown bytes are not equal.
            return !this.unknownFields().equals(other.unknownFields()) || !Internal.equals(this.ret, other.ret) || !Internal.equals(this.msg, other.msg) || !Internal.equals(this.data, other.data) ? false : true;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero means "not yet computed". A message whose hash really is 0 is rehashed on every
        // call, but the result is the same.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + Integer.hashCode(this.ret);
            result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
            result = result * 37 + (this.data != null ? this.data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry starts with ", ", and the first two characters are then replaced: ret=5,
        // msg="ok" and no data give "MixResponse{ret=5, msg=ok}".
        builder.append(", ret=").append(this.ret);
        if (this.msg != null) {
            builder.append(", msg=").append(Internal.sanitize(this.msg));
        }

        if (this.data != null) {
            builder.append(", data=").append(this.data);
        }

        return builder.replace(0, 2, "MixResponse{").append('}').toString();
    }

    public MixResponse(int ret, String msg, Data data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        // A null msg is rejected. The Builder starts msg at "", so build() only throws if
        // msg(null) was set explicitly.
        if (msg == null) {
            throw new IllegalArgumentException("msg == null");
        } else {
            this.msg = msg;
            this.data = data;
        }
    }

    public MixResponse.Builder newBuilder() {
        MixResponse.Builder builder = new MixResponse.Builder();
        builder.ret = this.ret;
        builder.msg = this.msg;
        builder.data = this.data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class MixResponseAdapter extends ProtoAdapter<MixResponse> {
        public MixResponseAdapter() {
            // Registers the proto3 type URL and source file name. Messages are length-delimited
            // when nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, MixResponse.class, "type.googleapis.com/proto.MixResponse", Syntax.PROTO_3, null, "MixResponse.proto");
        }

        public int encodedSize(MixResponse value) {
            // Fields holding their default value are not encoded
            int size = 0;
            // Only non-default fields add their tag plus payload size; a message with ret 0, empty
            // msg and no data sizes to its unknown-field bytes alone.
            if (!Integer.valueOf(value.ret).equals(0)) {
                size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret);
            }

            if (!Objects.equals(value.msg, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg);
            }

            if (!Objects.equals(value.data, null)) {
                size += Data.ADAPTER.encodedSizeWithTag(3, value.data);
            }

            return size + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MixResponse value) throws IOException {
            if (!Integer.valueOf(value.ret).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            }

            if (!Objects.equals(value.msg, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            }

            if (!Objects.equals(value.data, null)) {
                Data.ADAPTER.encodeWithTag(writer, 3, value.data);
            }

            // Unknown fields are written last, after the known tags, so they survive a decode and
            // re-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * A reverse writer fills its buffer from the end, so steps run in the opposite order to
         * the forward encode and yield the same byte layout.
         */
        public void encode(ReverseProtoWriter writer, MixResponse value) throws IOException {
            writer.writeBytes(value.unknownFields());
            if (!Objects.equals(value.data, null)) {
                Data.ADAPTER.encodeWithTag(writer, 3, value.data);
            }

            if (!Objects.equals(value.msg, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            }

            if (!Integer.valueOf(value.ret).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
            }

        }

        public MixResponse decode(ProtoReader reader) throws IOException {
            MixResponse.Builder builder = new MixResponse.Builder();

            long token;
            // The token from beginMessage must be returned to endMessageAndGetUnknownFields; the
            // loop exits only when nextTag reports -1 at the end of the message.
            for(token = reader.beginMessage(); true; ) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag repeats, the later value overwrites the earlier one in the
                        // builder. For data, the whole nested message is replaced, not merged.
                        builder.ret(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.data(Data.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept, not discarded, and end up in the builder's
                        // unknown fields.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Redaction keeps ret and msg, redacts the nested data through its own adapter and drops
         * all unknown fields.
         */
        public MixResponse redact(MixResponse value) {
            MixResponse.Builder builder = value.newBuilder();
            if (builder.data != null) {
                builder.data = Data.ADAPTER.redact(builder.data);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MixResponse, MixResponse.Builder> {
        /**
         * These defaults match the values encode omits, so a decoded message missing a field ends
         * up with the same default.
         */
        public int ret = 0;

        public String msg = "";

        public Data data;

        public MixResponse.Builder data(Data data) {
            this.data = data;
            return this;
        }

        public MixResponse.Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public MixResponse.Builder ret(int ret) {
            this.ret = ret;
            return this;
        }

        public MixResponse build() {
            // buildUnknownFields gathers the bytes added through addUnknownFields, such as those
            // from decode or newBuilder.
            return new MixResponse(this.ret, this.msg, this.data, super.buildUnknownFields());
        }
    }
}
