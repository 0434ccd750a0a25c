/*
 * Holds an immutable proto3 response-extension message and converts it to and from protobuf bytes
 * through the nested adapter. The message has a bidId string, an int64 price and two callback
 * strings. Values flow from the wire through ADAPTER.decode into a fresh Builder, then through
 * build() into the constructor, which is where null strings are rejected. newBuilder() copies a
 * message back into a mutable Builder for edits. encodedSize and both encode methods skip the same
 * identity values, 0 and "". A zero price or an empty string is therefore not written, and it
 * decodes back to the builder default.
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

/**
 * 接收bid的额外字段
 */
public final class OuterChannelRespExt extends Message<OuterChannelRespExt, OuterChannelRespExt.Builder> {
  /**
   * Single codec passed to the superclass by every constructor; encoding, decoding and redaction
   * of this type go through it.
   */
  public static final ProtoAdapter<OuterChannelRespExt> ADAPTER = new ProtoAdapter_OuterChannelRespExt();

  private static final long serialVersionUID = 0L;

  /**
   * 定义外部渠道请求中的bidId
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String bidId;

  /**
   * 出价
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long price;

  /**
   * 中标后 回价url
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String rtbSuccCallBack;

  /**
   * 竞价失败回传url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String rtbFailCallBack;

  public OuterChannelRespExt(String bidId, long price, String rtbSuccCallBack,
      String rtbFailCallBack) {
    // Uses ByteString.EMPTY for the unknown fields, so the result equals a decoded message with
    // the same four values and no unrecognized bytes.
    this(bidId, price, rtbSuccCallBack, rtbFailCallBack, ByteString.EMPTY);
  }

  public OuterChannelRespExt(String bidId, long price, String rtbSuccCallBack,
      String rtbFailCallBack, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // All three strings must be non-null, and the checks run in field order, so a call with both
    // bidId and rtbFailCallBack null fails with "bidId == null".
    if (bidId == null) {
      throw new IllegalArgumentException("bidId == null");
    }
    this.bidId = bidId;
    this.price = price;
    if (rtbSuccCallBack == null) {
      throw new IllegalArgumentException("rtbSuccCallBack == null");
    }
    this.rtbSuccCallBack = rtbSuccCallBack;
    if (rtbFailCallBack == null) {
      throw new IllegalArgumentException("rtbFailCallBack == null");
    }
    this.rtbFailCallBack = rtbFailCallBack;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The strings and the long are immutable, so plain assignment is enough here; the unknown
    // bytes are carried across so they survive an edit-and-build round trip.
    builder.bidId = bidId;
    builder.price = price;
    builder.rtbSuccCallBack = rtbSuccCallBack;
    builder.rtbFailCallBack = rtbFailCallBack;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OuterChannelRespExt)) return false;
    OuterChannelRespExt o = (OuterChannelRespExt) other;
    // Unknown bytes count toward equality, so identical field values with different unrecognized
    // data compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bidId, o.bidId)
        && Internal.equals(price, o.price)
        && Internal.equals(rtbSuccCallBack, o.rtbSuccCallBack)
        && Internal.equals(rtbFailCallBack, o.rtbFailCallBack);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode field as a cache, with 0 meaning not computed; fields are folded
    // in declaration order with multiplier 37, so reordering them changes every hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bidId != null ? bidId.hashCode() : 0);
      result = result * 37 + Long.hashCode(price);
      result = result * 37 + (rtbSuccCallBack != null ? rtbSuccCallBack.hashCode() : 0);
      result = result * 37 + (rtbFailCallBack != null ? rtbFailCallBack.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bidId != null) builder.append(", bidId=").append(Internal.sanitize(bidId));
    builder.append(", price=").append(price);
    if (rtbSuccCallBack != null) builder.append(", rtbSuccCallBack=").append(Internal.sanitize(rtbSuccCallBack));
    if (rtbFailCallBack != null) builder.append(", rtbFailCallBack=").append(Internal.sanitize(rtbFailCallBack));
    // Each piece begins with ", ", and replace(0, 2, ...) turns the first separator into
    // OuterChannelRespExt{; price is always appended, so the builder is never empty at this point.
    return builder.replace(0, 2, "OuterChannelRespExt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OuterChannelRespExt, Builder> {
    public String bidId;

    public long price;

    public String rtbSuccCallBack;

    public String rtbFailCallBack;

    /**
     * Empty-string defaults let a builder with no setter calls pass the constructor's three null
     * checks.
     */
    public Builder() {
      bidId = "";
      price = 0L;
      rtbSuccCallBack = "";
      rtbFailCallBack = "";
    }

    /**
     * 定义外部渠道请求中的bidId
     */
    public Builder bidId(String bidId) {
      // No null check here; a null set through any of the three string setters only fails in
      // build().
      this.bidId = bidId;
      return this;
    }

    /**
     * 出价
     */
    public Builder price(long price) {
      this.price = price;
      return this;
    }

    /**
     * 中标后 回价url
     */
    public Builder rtbSuccCallBack(String rtbSuccCallBack) {
      this.rtbSuccCallBack = rtbSuccCallBack;
      return this;
    }

    /**
     * 竞价失败回传url
     */
    public Builder rtbFailCallBack(String rtbFailCallBack) {
      this.rtbFailCallBack = rtbFailCallBack;
      return this;
    }

    @Override
    public OuterChannelRespExt build() {
      // Validation happens in the constructor called here, and super.buildUnknownFields() hands
      // over any bytes added with addUnknownFields.
      return new OuterChannelRespExt(bidId, price, rtbSuccCallBack, rtbFailCallBack, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OuterChannelRespExt extends ProtoAdapter<OuterChannelRespExt> {
    public ProtoAdapter_OuterChannelRespExt() {
      // Registers length-delimited encoding, the type URL, proto3 syntax and the source proto file
      // for this message.
      super(FieldEncoding.LENGTH_DELIMITED, OuterChannelRespExt.class, "type.googleapis.com/proto.OuterChannelRespExt", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(OuterChannelRespExt value) {
      int size = 0;
      // Conditions mirror encode exactly; a zero price and empty strings add nothing, so an
      // all-default message sizes to just its unknown bytes.
      if (!Objects.equals(value.bidId, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bidId);
      if (value.price != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.price);
      if (!Objects.equals(value.rtbSuccCallBack, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtbSuccCallBack);
      if (!Objects.equals(value.rtbFailCallBack, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtbFailCallBack);
      return size + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OuterChannelRespExt value) throws IOException {
      if (!Objects.equals(value.bidId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bidId);
      if (value.price != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.price);
      if (!Objects.equals(value.rtbSuccCallBack, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtbSuccCallBack);
      if (!Objects.equals(value.rtbFailCallBack, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtbFailCallBack);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, OuterChannelRespExt value) throws IOException {
      // ReverseProtoWriter builds its output back to front, so the unknown bytes are written first
      // and tags run 4 down to 1 to produce the forward byte order.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.rtbFailCallBack, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtbFailCallBack);
      if (!Objects.equals(value.rtbSuccCallBack, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtbSuccCallBack);
      if (value.price != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.price);
      if (!Objects.equals(value.bidId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bidId);
    }

    @Override
    public OuterChannelRespExt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of this message; when a tag is repeated on the wire the
      // setter overwrites, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bidId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.price(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.rtbSuccCallBack(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rtbFailCallBack(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are kept by the reader and returned by
          // endMessageAndGetUnknownFields, so encode writes them out again.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OuterChannelRespExt redact(OuterChannelRespExt value) {
      // No field is marked redacted, so only the unknown bytes are dropped; bidId, price and both
      // callback strings pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
