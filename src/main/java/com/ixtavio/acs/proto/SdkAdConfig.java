/*
 * Carries two optional 32-bit integers, h5OpenMethod and videoLteCacheable, as an immutable proto2
 * message that also keeps the bytes of any fields it does not recognize. The Builder gathers
 * values for build(), and newBuilder() copies a message back into a Builder. The private adapter
 * converts to and from wire bytes, with h5OpenMethod at tag 1 and videoLteCacheable at tag 2.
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
 * SDK的广告相关配置，包括H5打开加载方式、视频缓存模式
 */
public final class SdkAdConfig extends Message<SdkAdConfig, SdkAdConfig.Builder> {
  public static final ProtoAdapter<SdkAdConfig> ADAPTER = new ProtoAdapter_SdkAdConfig();

  public static final Integer DEFAULT_H5OPENMETHOD = 0;

  /**
   * Takes the same value, 0, as DEFAULT_H5OPENMETHOD. Neither default is applied by build() or
   * decode, so absent fields stay null.
   */
  public static final Integer DEFAULT_VIDEOLTECACHEABLE = DEFAULT_H5OPENMETHOD;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer h5OpenMethod;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer videoLteCacheable;

  public SdkAdConfig(Integer h5OpenMethod, Integer videoLteCacheable) {
    this(h5OpenMethod, videoLteCacheable, ByteString.EMPTY);
  }

  public SdkAdConfig(Integer h5OpenMethod, Integer videoLteCacheable, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.h5OpenMethod = h5OpenMethod;
    this.videoLteCacheable = videoLteCacheable;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.h5OpenMethod = h5OpenMethod;
    builder.videoLteCacheable = videoLteCacheable;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkAdConfig)) return false;
    SdkAdConfig o = (SdkAdConfig) other;
    // Unknown bytes take part in equality, so configs with equal known values still differ if
    // their unrecognized fields differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(h5OpenMethod, o.h5OpenMethod)
        && Internal.equals(videoLteCacheable, o.videoLteCacheable);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited hashCode field, where 0 means not yet computed.
    // Example: an unknown-field hash h, h5OpenMethod 1 and videoLteCacheable unset give (h * 37 +
    // 1) * 37 + 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (h5OpenMethod != null ? h5OpenMethod.hashCode() : 0);
      result = result * 37 + (videoLteCacheable != null ? videoLteCacheable.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (h5OpenMethod != null) builder.append(", h5OpenMethod=").append(h5OpenMethod);
    if (videoLteCacheable != null) builder.append(", videoLteCacheable=").append(videoLteCacheable);
    // Null fields are skipped. With only videoLteCacheable 1 set, the output is
    // "SdkAdConfig{videoLteCacheable=1}", because the leading ", " is replaced by the class
    // prefix.
    return builder.replace(0, 2, "SdkAdConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkAdConfig, Builder> {
    public Integer h5OpenMethod;

    public Integer videoLteCacheable;

    public Builder() {
    }

    public Builder h5OpenMethod(Integer h5OpenMethod) {
      this.h5OpenMethod = h5OpenMethod;
      return this;
    }

    public Builder videoLteCacheable(Integer videoLteCacheable) {
      this.videoLteCacheable = videoLteCacheable;
      return this;
    }

    @Override
    public SdkAdConfig build() {
      return new SdkAdConfig(h5OpenMethod, videoLteCacheable, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkAdConfig extends ProtoAdapter<SdkAdConfig> {
    public ProtoAdapter_SdkAdConfig() {
      // Names response.proto as its source file. It is length-delimited, so it nests inside
      // another message as a length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, SdkAdConfig.class, "type.googleapis.com/SdkAdConfig", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(SdkAdConfig value) {
      // Example: h5OpenMethod 1 and an explicit videoLteCacheable 0 cost 2 bytes each, one key
      // byte plus one varint byte, for 4 bytes with no unknown fields. A negative int32 takes 11
      // bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.h5OpenMethod)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.videoLteCacheable)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkAdConfig value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.h5OpenMethod);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.videoLteCacheable);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkAdConfig value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Written in reverse tag order after the unknown bytes, because the reverse writer builds
      // its output from the end.
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.videoLteCacheable);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.h5OpenMethod);
    }

    @Override
    public SdkAdConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1. A repeated tag overwrites the earlier value in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.h5OpenMethod(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.videoLteCacheable(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkAdConfig redact(SdkAdConfig value) {
      // Both integers survive redaction since neither field is marked redacted; only the unknown
      // bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
