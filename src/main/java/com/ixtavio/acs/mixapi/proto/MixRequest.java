/*
 * Pairs an optional header message with an optional data message as an immutable proto3 Wire
 * message, with a Builder and a nested adapter. Either field may be null, which means absent: the
 * null defaults make the encoder skip it, and the decoder leaves it null when its tag is missing.
 * Sizing, encoding, decoding and redaction all delegate to the nested types' own ADAPTER
 * instances, so those types decide their own bytes.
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

public final class MixRequest extends Message<MixRequest, MixRequest.Builder> {
  public static final ProtoAdapter<MixRequest> ADAPTER = new ProtoAdapter_MixRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Objects.equals(null, null) is true, so a null field is omitted, while any non-null nested
   * message is written with its tag and length even if its own body is empty.
   */
  private static final MixHeader DEFAULT_MIXHEADER = null;

  private static final MixData DEFAULT_MIXDATA = null;

  @WireField(
      tag = 1,
      adapter = "com.ixtavio.acs.mixapi.proto.MixHeader#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final MixHeader mixHeader;

  @WireField(
      tag = 2,
      adapter = "com.ixtavio.acs.mixapi.proto.MixData#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final MixData mixData;

  public MixRequest(MixHeader mixHeader, MixData mixData) {
    this(mixHeader, mixData, ByteString.EMPTY);
  }

  /**
   * No null checks here, since both fields are optional.
   */
  public MixRequest(MixHeader mixHeader, MixData mixData, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mixHeader = mixHeader;
    this.mixData = mixData;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mixHeader = mixHeader;
    builder.mixData = mixData;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MixRequest)) return false;
    MixRequest o = (MixRequest) other;
    // Nested messages compare with their own equals, after the unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mixHeader, o.mixHeader)
        && Internal.equals(mixData, o.mixData);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; a null field adds 0
    // after the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mixHeader != null ? mixHeader.hashCode() : 0);
      result = result * 37 + (mixData != null ? mixData.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With both fields null nothing is appended, and StringBuilder.replace limits the end index to
    // the empty length, which gives "MixRequest{}".
    StringBuilder builder = new StringBuilder();
    if (mixHeader != null) builder.append(", mixHeader=").append(mixHeader);
    if (mixData != null) builder.append(", mixData=").append(mixData);
    return builder.replace(0, 2, "MixRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MixRequest, Builder> {
    public MixHeader mixHeader;

    public MixData mixData;

    public Builder() {
      mixHeader = DEFAULT_MIXHEADER;
      mixData = DEFAULT_MIXDATA;
    }

    public Builder mixHeader(MixHeader mixHeader) {
      this.mixHeader = mixHeader;
      return this;
    }

    public Builder mixData(MixData mixData) {
      this.mixData = mixData;
      return this;
    }

    @Override
    public MixRequest build() {
      return new MixRequest(mixHeader, mixData, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MixRequest extends ProtoAdapter<MixRequest> {
    public ProtoAdapter_MixRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, MixRequest.class, "type.googleapis.com/proto.MixRequest", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(MixRequest value) {
      // For example, a header whose own encoded size is 4 adds a 1-byte key, a 1-byte length and 4
      // bytes, which is 6; a null field adds nothing.
      int size = 0;
      if (!Objects.equals(value.mixHeader, DEFAULT_MIXHEADER)) size += MixHeader.ADAPTER.encodedSizeWithTag(1, value.mixHeader);
      if (!Objects.equals(value.mixData, DEFAULT_MIXDATA)) size += MixData.ADAPTER.encodedSizeWithTag(2, value.mixData);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, MixRequest value) throws IOException {
      if (!Objects.equals(value.mixHeader, DEFAULT_MIXHEADER)) MixHeader.ADAPTER.encodeWithTag(writer, 1, value.mixHeader);
      if (!Objects.equals(value.mixData, DEFAULT_MIXDATA)) MixData.ADAPTER.encodeWithTag(writer, 2, value.mixData);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, MixRequest value) throws IOException {
      // Runs in the reverse order of the forward encoder because the writer fills from the end, so
      // tag 1 still comes first in the output.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.mixData, DEFAULT_MIXDATA)) MixData.ADAPTER.encodeWithTag(writer, 2, value.mixData);
      if (!Objects.equals(value.mixHeader, DEFAULT_MIXHEADER)) MixHeader.ADAPTER.encodeWithTag(writer, 1, value.mixHeader);
    }

    @Override
    public MixRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A later occurrence of tag 1 or 2 replaces the earlier nested message instead of merging
      // with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mixHeader(MixHeader.ADAPTER.decode(reader)); break;
          case 2: builder.mixData(MixData.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MixRequest redact(MixRequest value) {
      Builder builder = value.newBuilder();
      // Redacts each present nested message through its own adapter, then drops this level's
      // unknown bytes; a null field stays null.
      if (builder.mixHeader != null) builder.mixHeader = MixHeader.ADAPTER.redact(builder.mixHeader);
      if (builder.mixData != null) builder.mixData = MixData.ADAPTER.redact(builder.mixData);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
