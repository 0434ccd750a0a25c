/*
 * Models an ad position of the response.proto schema as a proto2 message with one optional string
 * posId. Unlike the proto3 messages, posId has no identity default: it may be null, the Builder
 * leaves it null, and ADAPTER writes tag 1 whenever it is set, even to "". Decoding fills a
 * Builder and builds an AdPos, keeping unknown fields for re-encoding; newBuilder copies the
 * values back into a Builder.
 */
package com.ixtavio.acs.proto;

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

import okio.ByteString;

/**
 * 广告位
 */
public final class AdPos extends Message<AdPos, AdPos.Builder> {
  public static final ProtoAdapter<AdPos> ADAPTER = new ProtoAdapter_AdPos();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_POSID = "";

  /**
   * 广告位ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String posId;

  public AdPos(String posId) {
    this(posId, ByteString.EMPTY);
  }

  public AdPos(String posId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No null check: a null posId is allowed and means the field is absent.
    this.posId = posId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.posId = posId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPos)) return false;
    AdPos o = (AdPos) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(posId, o.posId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null posId adds 0 to the cached hash; the hash is computed once and 0 means not cached.
      result = result * 37 + (posId != null ? posId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (posId != null) builder.append(", posId=").append(Internal.sanitize(posId));
    // With a null posId nothing is appended, and replace(0, 2, ...) on the empty builder gives
    // "AdPos{}".
    return builder.replace(0, 2, "AdPos{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdPos, Builder> {
    public String posId;

    /**
     * posId stays null here, so build() on an untouched Builder gives an AdPos without posId.
     */
    public Builder() {
    }

    /**
     * 广告位ID
     */
    public Builder posId(String posId) {
      this.posId = posId;
      return this;
    }

    @Override
    public AdPos build() {
      return new AdPos(posId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdPos extends ProtoAdapter<AdPos> {
    public ProtoAdapter_AdPos() {
      super(FieldEncoding.LENGTH_DELIMITED, AdPos.class, "type.googleapis.com/AdPos", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(AdPos value) {
      // The Wire STRING adapter sizes a null value as 0 and writes nothing for it, so a null posId
      // is skipped while "" still costs 2 bytes, the key and a zero length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.posId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdPos value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.posId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdPos value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Unknown fields go first because the reverse writer builds from the end; the output order
      // is posId, then unknown fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.posId);
    }

    @Override
    public AdPos decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 leaves the last value; without tag 1 posId stays null.
          case 1: builder.posId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdPos redact(AdPos value) {
      // Redaction keeps posId and drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
