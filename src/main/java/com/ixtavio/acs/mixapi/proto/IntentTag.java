/*
 * Holds one int identifier as a proto3 message and converts it to and from protobuf bytes with the
 * Wire library. Instances are immutable, and newBuilder copies the value and unknown fields into a
 * mutable Builder whose build makes a new instance. The nested adapter, given to the Message base
 * as ADAPTER, does the sizing, encoding and decoding.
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

public final class IntentTag extends Message<IntentTag, IntentTag.Builder> {
  public static final ProtoAdapter<IntentTag> ADAPTER = new ProtoAdapter_IntentTag();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int tagId;

  public IntentTag(int tagId) {
    this(tagId, ByteString.EMPTY);
  }

  public IntentTag(int tagId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tagId = tagId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tagId = tagId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IntentTag)) return false;
    IntentTag o = (IntentTag) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tagId, o.tagId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed. This
    // holds because instances are immutable, and a hash that really is zero is just recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(tagId);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", tagId=").append(tagId);
    // Each field is appended with a leading comma, and the first two characters are then swapped
    // for the class prefix, so tagId 5 prints as IntentTag{tagId=5}.
    return builder.replace(0, 2, "IntentTag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<IntentTag, Builder> {
    public int tagId;

    public Builder tagId(int tagId) {
      this.tagId = tagId;
      return this;
    }

    @Override
    public IntentTag build() {
      return new IntentTag(tagId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_IntentTag extends ProtoAdapter<IntentTag> {
    public ProtoAdapter_IntentTag() {
      super(FieldEncoding.LENGTH_DELIMITED, IntentTag.class, "type.googleapis.com/proto.IntentTag", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(IntentTag value) {
      // A zero tagId is the proto3 default and costs nothing. tagId 5 costs 2 bytes, one for the
      // key and one for the value, while any negative costs 11 because int32 negatives take ten
      // varint bytes.
      return (!Objects.equals(value.tagId, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.tagId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IntentTag value) throws IOException {
      if (!Objects.equals(value.tagId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tagId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, IntentTag value) throws IOException {
      // The reverse writer fills its buffer from the end, so fields go in reverse order to give
      // the same bytes as the forward encode: unknown fields last, field 1 first.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.tagId, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tagId);
    }

    @Override
    public IntentTag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Unknown tags are read and kept, and a repeated field 1 overwrites the earlier value, so
      // the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tagId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public IntentTag redact(IntentTag value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
