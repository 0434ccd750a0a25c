/*
 * Holds an immutable proto3 request-extension message and converts it to and from protobuf bytes
 * through the nested adapter. The message has an int64 channelId, a packed int32 list crtTypes, an
 * int64 bidfloor and a posType string. Instances come from the constructors, from Builder.build(),
 * or from ADAPTER.decode, which fills a fresh Builder field by field and then builds it.
 * newBuilder() goes the other way and copies a message into a mutable Builder for edits.
 * encodedSize and both encode methods must agree on which values are skipped: a zero long and the
 * empty string are never written.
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
import java.util.List;
import java.util.Objects;

import okio.ByteString;

/**
 * 本结构体扩展请求参数
 */
public final class OuterChannelReqExt extends Message<OuterChannelReqExt, OuterChannelReqExt.Builder> {
  /**
   * Single codec handed to the superclass by every constructor, so encoding, decoding and
   * redaction of any instance go through it.
   */
  public static final ProtoAdapter<OuterChannelReqExt> ADAPTER = new ProtoAdapter_OuterChannelReqExt();

  private static final long serialVersionUID = 0L;

  /**
   * 媒体渠道id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long channelId;

  /**
   * 允许素材类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> crtTypes;

  /**
   * 广告底价
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long bidfloor;

  /**
   * 广告位类型
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String posType;

  /**
   * Convenience form that passes ByteString.EMPTY, so the result equals a decoded message with the
   * same values and no unrecognized bytes.
   */
  public OuterChannelReqExt(long channelId, List<Integer> crtTypes, long bidfloor, String posType) {
    this(channelId, crtTypes, bidfloor, posType, ByteString.EMPTY);
  }

  public OuterChannelReqExt(long channelId, List<Integer> crtTypes, long bidfloor, String posType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channelId = channelId;
    // Takes an immutable copy, so later edits to the caller's or builder's list cannot change this
    // message.
    this.crtTypes = Internal.immutableCopyOf("crtTypes", crtTypes);
    this.bidfloor = bidfloor;
    // posType is checked for null here rather than in the builder setter, so Builder.posType(null)
    // only fails later, at build().
    if (posType == null) {
      throw new IllegalArgumentException("posType == null");
    }
    this.posType = posType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channelId = channelId;
    // Gives the builder its own mutable copy, because the message list is immutable and builder
    // code appends to builder.crtTypes directly.
    builder.crtTypes = Internal.copyOf(crtTypes);
    builder.bidfloor = bidfloor;
    builder.posType = posType;
    // Carries over the unrecognized bytes, so a round trip through the builder keeps fields this
    // class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OuterChannelReqExt)) return false;
    OuterChannelReqExt o = (OuterChannelReqExt) other;
    // Unknown bytes take part in equality, so two messages with the same four values but different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channelId, o.channelId)
        && crtTypes.equals(o.crtTypes)
        && Internal.equals(bidfloor, o.bidfloor)
        && Internal.equals(posType, o.posType);
  }

  @Override
  public int hashCode() {
    // hashCode is a field inherited from Message and used as a cache; 0 means not yet computed, so
    // a real hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Long.hashCode(channelId);
      result = result * 37 + crtTypes.hashCode();
      result = result * 37 + Long.hashCode(bidfloor);
      result = result * 37 + (posType != null ? posType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", channelId=").append(channelId);
    if (!crtTypes.isEmpty()) builder.append(", crtTypes=").append(crtTypes);
    builder.append(", bidfloor=").append(bidfloor);
    if (posType != null) builder.append(", posType=").append(Internal.sanitize(posType));
    // Each piece starts with ", ", and replace(0, 2, ...) turns the first separator into the class
    // name; channelId=5, no crtTypes, bidfloor=0 and posType="" give
    // OuterChannelReqExt{channelId=5, bidfloor=0, posType=}.
    return builder.replace(0, 2, "OuterChannelReqExt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OuterChannelReqExt, Builder> {
    public long channelId;

    public List<Integer> crtTypes;

    public long bidfloor;

    public String posType;

    /**
     * Defaults match the proto3 identity values, and the empty posType lets a builder with no
     * setter calls pass the constructor's null check.
     */
    public Builder() {
      channelId = 0L;
      crtTypes = Internal.newMutableList();
      bidfloor = 0L;
      posType = "";
    }

    /**
     * 媒体渠道id
     */
    public Builder channelId(long channelId) {
      this.channelId = channelId;
      return this;
    }

    /**
     * 允许素材类型
     */
    public Builder crtTypes(List<Integer> crtTypes) {
      // Rejects null elements but stores the caller's list itself, so changes to that list before
      // build() show up; build() then copies it.
      Internal.checkElementsNotNull(crtTypes);
      this.crtTypes = crtTypes;
      return this;
    }

    /**
     * 广告底价
     */
    public Builder bidfloor(long bidfloor) {
      this.bidfloor = bidfloor;
      return this;
    }

    /**
     * 广告位类型
     */
    public Builder posType(String posType) {
      this.posType = posType;
      return this;
    }

    @Override
    public OuterChannelReqExt build() {
      // Builder values are checked only here, through the constructor, so a null posType set
      // through the setter throws IllegalArgumentException at this point.
      return new OuterChannelReqExt(channelId, crtTypes, bidfloor, posType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OuterChannelReqExt extends ProtoAdapter<OuterChannelReqExt> {
    public ProtoAdapter_OuterChannelReqExt() {
      // Registers length-delimited wire encoding, the type URL, proto3 syntax and the source proto
      // file name for this message.
      super(FieldEncoding.LENGTH_DELIMITED, OuterChannelReqExt.class, "type.googleapis.com/proto.OuterChannelReqExt", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(OuterChannelReqExt value) {
      int size = 0;
      // Each condition must match encode: identity values are left out, and encodedSize would
      // disagree with the written bytes if only one side changed.
      if (value.channelId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.channelId);
      size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.crtTypes);
      if (value.bidfloor != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.bidfloor);
      if (!Objects.equals(value.posType, "")) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.posType);
      return size + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OuterChannelReqExt value) throws IOException {
      if (value.channelId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.channelId);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.crtTypes);
      if (value.bidfloor != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.bidfloor);
      if (!Objects.equals(value.posType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.posType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, OuterChannelReqExt value) throws IOException {
      // ReverseProtoWriter fills its output from the end, so writing the unknown bytes first and
      // tags 4 down to 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.posType, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.posType);
      if (value.bidfloor != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.bidfloor);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.crtTypes);
      if (value.channelId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.channelId);
    }

    @Override
    public OuterChannelReqExt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; a repeated singular tag
      // overwrites, so tag 1 seen with 3 and then 7 leaves channelId=7.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channelId(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-2 element is appended to the builder's mutable list; the list becomes
          // immutable only when build() copies it.
          case 2: builder.crtTypes.add(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.bidfloor(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.posType(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are kept by the reader, not discarded, and come back from
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OuterChannelReqExt redact(OuterChannelReqExt value) {
      // No field here is marked for redaction, so redacting only drops the unknown bytes and keeps
      // all four values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
