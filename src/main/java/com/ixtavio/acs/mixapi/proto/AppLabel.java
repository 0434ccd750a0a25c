/*
 * Holds a proto3 message with an unsigned type number and two strings, and carries the Wire
 * adapter that turns it to and from bytes. Instances are immutable, so changes go through
 * newBuilder(). That method copies the fields and any unknown bytes into a Builder, whose build()
 * runs the constructor's null checks again. The adapter's decode fills a fresh Builder tag by tag.
 * Its encodedSize and both encode methods skip fields holding 0 or the empty string, so the size
 * reported matches the bytes written.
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

public final class AppLabel extends Message<AppLabel, AppLabel.Builder> {
    public static final ProtoAdapter<AppLabel> ADAPTER = new ProtoAdapter_AppLabel();

    private static final long serialVersionUID = 0L;

    /**
     * Written as an unsigned varint and omitted when 0, so a decoded message without tag 1 reads
     * back as 0.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY)
    public final int type;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String color;

    @WireField(tag  =3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String text;

    public AppLabel(int type, String color, String text) {
        this(type, color, text, ByteString.EMPTY);
    }

    /**
     * A null string raises IllegalArgumentException, so a Builder whose color or text was set to
     * null fails at build(). unknownFields keeps the bytes of unrecognized tags so that
     * re-encoding writes them back out.
     */
    public AppLabel(int type, String color, String text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        if (color == null) {
            throw new IllegalArgumentException("color == null");
        }
        this.color = color;
        if (text == null) {
            throw new IllegalArgumentException("text == null");
        }
        this.text = text;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.color = color;
        builder.text = text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AppLabel)) {
            return false;
        } else {
            AppLabel o = (AppLabel)other;
            // Unknown bytes take part in equality, so two labels with the same three fields but
            // different unrecognized tags are not equal.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(type, o.type)
                    && Internal.equals(color, o.color)
                    && Internal.equals(text, o.text);

        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed. A hash that truly comes out as 0 is recomputed on each call, giving the same
        // value since the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + Integer.hashCode(type);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", type=");
        builder.append(type);
        if (color != null) {
            builder.append(", color=");
            builder.append(Internal.sanitize(color));
        }
        if (text != null) {
            builder.append(", text=");
            builder.append(Internal.sanitize(text));
        }
        // Every part begins with ", " and type always comes first, so replacing the first two
        // characters turns ", type=3, ..." into "AppLabel{type=3, ...".
        return builder.replace(0, 2, "AppLabel{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AppLabel, Builder> {
        public int type;

        public String color;

        public String text;

        /**
         * These defaults equal the proto3 defaults, so decoding bytes with no fields yields type 0
         * and two empty strings, which build() accepts.
         */
        public Builder() {
            type = 0;
            color = "";
            text = "";
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public AppLabel build() {
            return new AppLabel(type, color, text, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AppLabel extends ProtoAdapter<AppLabel> {
        public ProtoAdapter_AppLabel() {
            super(FieldEncoding.LENGTH_DELIMITED, AppLabel.class, "type.googleapis.com/proto.AppLabel", Syntax.PROTO_3, null, "MixResponse.proto");
        }

        @Override
        public int encodedSize(AppLabel value) {
            // For type 3 and color "red", tag 1 costs 1 key byte plus 1 varint byte, and tag 2
            // costs 1 key byte, 1 length byte and 3 data bytes, 7 in all plus any unknown bytes.
            // This must agree with encode, since Wire uses it for length prefixes.
            int size = 0;
            if (!Integer.valueOf(value.type).equals(0)) {
                size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type);
            }
            if (!Objects.equals(value.color, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.color);
            }
            if (!Objects.equals(value.text, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.text);
            }
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, AppLabel value) throws IOException {
            if (!Integer.valueOf(value.type).equals(0)) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
            }
            if (!Objects.equals(value.color, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
            }
            if (!Objects.equals(value.text, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, AppLabel value) throws IOException {
            // The reverse writer fills from the end, so unknown bytes go in first and tags run 3,
            // 2, 1. The finished bytes come out in the same order as the forward encode.
            writer.writeBytes(value.unknownFields());
            if (!Objects.equals(value.text, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
            }
            if (!Objects.equals(value.color, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
            }
            if (!Integer.valueOf(value.type).equals(0)) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
            }
        }

        @Override
        public AppLabel decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (;;) {
                // nextTag returns -1 once this message's bytes are used up. A tag seen twice
                // overwrites the earlier value, because each case calls a setter.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else {
                    switch (tag) {
                        case 1: {
                            builder.type(ProtoAdapter.UINT32.decode(reader));
                            break;
                        }
                        case 2: {
                            builder.color(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 3: {
                            builder.text(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        default: {
                            // Unrecognized tags are buffered by the reader rather than dropped,
                            // and endMessageAndGetUnknownFields returns them below.
                            reader.readUnknownField(tag);
                        }
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AppLabel redact(AppLabel value) {
            // No field here is marked for redaction, so redact only drops the unknown bytes and
            // keeps type, color and text.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
