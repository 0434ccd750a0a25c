/*
 * Holds two optional int32 settings, carried in tags 10 and 11 of a proto2 message from
 * response.proto, and converts them to and from the protobuf wire format. Instances are immutable.
 * The Builder is the mutable path used by newBuilder and by decoding, and the nested adapter,
 * shared through ADAPTER, does all byte-level work. Tags the adapter does not recognise are kept
 * as raw bytes in unknownFields, so a decode followed by an encode keeps them, and they count in
 * equality and hashing.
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

public final class SdkRespConfig extends Message<SdkRespConfig, SdkRespConfig.Builder> {
  public static final ProtoAdapter<SdkRespConfig> ADAPTER = new ProtoAdapter_SdkRespConfig();

  private static final long serialVersionUID = 0L;

  /**
   * Neither this constant nor the next is applied by decode or build: a message without tag 10 or
   * 11 yields a null field, so callers must substitute the default themselves.
   */
  public static final Integer DEFAULT_COLDSTARTPULLMATINTERVAL = 8000;

  public static final Integer DEFAULT_OFFLINEREPEATREQUESTINTERVAL = 300;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer coldStartPullMatInterval;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offlineRepeatRequestInterval;

  public SdkRespConfig(Integer coldStartPullMatInterval, Integer offlineRepeatRequestInterval) {
    this(coldStartPullMatInterval, offlineRepeatRequestInterval, ByteString.EMPTY);
  }

  /**
   * Every instance ends up here. The shorter constructor passes ByteString.EMPTY, while build and
   * decode pass the unknown-field bytes they have gathered.
   */
  public SdkRespConfig(Integer coldStartPullMatInterval, Integer offlineRepeatRequestInterval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.coldStartPullMatInterval = coldStartPullMatInterval;
    this.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes, so calling build on the result with no changes
    // gives a message equal to this one.
    Builder builder = new Builder();
    builder.coldStartPullMatInterval = coldStartPullMatInterval;
    builder.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkRespConfig)) return false;
    SdkRespConfig o = (SdkRespConfig) other;
    // Unknown bytes are compared first, so two messages with the same intervals but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(coldStartPullMatInterval, o.coldStartPullMatInterval)
        && Internal.equals(offlineRepeatRequestInterval, o.offlineRepeatRequestInterval);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call. A null field contributes 0
    // before the next multiplication by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (coldStartPullMatInterval != null ? coldStartPullMatInterval.hashCode() : 0);
      result = result * 37 + (offlineRepeatRequestInterval != null ? offlineRepeatRequestInterval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // one for the class prefix. With only 8000 set this gives
    // "SdkRespConfig{coldStartPullMatInterval=8000}". With both fields null the builder is empty,
    // replace clamps its end to length 0, and the result is "SdkRespConfig{}".
    StringBuilder builder = new StringBuilder();
    if (coldStartPullMatInterval != null) builder.append(", coldStartPullMatInterval=").append(coldStartPullMatInterval);
    if (offlineRepeatRequestInterval != null) builder.append(", offlineRepeatRequestInterval=").append(offlineRepeatRequestInterval);
    return builder.replace(0, 2, "SdkRespConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkRespConfig, Builder> {
    /**
     * Public and unchecked: null means the tag is omitted on encode.
     */
    public Integer coldStartPullMatInterval;

    public Integer offlineRepeatRequestInterval;

    public Builder() {
    }

    public Builder coldStartPullMatInterval(Integer coldStartPullMatInterval) {
      this.coldStartPullMatInterval = coldStartPullMatInterval;
      return this;
    }

    public Builder offlineRepeatRequestInterval(Integer offlineRepeatRequestInterval) {
      this.offlineRepeatRequestInterval = offlineRepeatRequestInterval;
      return this;
    }

    @Override
    public SdkRespConfig build() {
      return new SdkRespConfig(coldStartPullMatInterval, offlineRepeatRequestInterval, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkRespConfig extends ProtoAdapter<SdkRespConfig> {
    public ProtoAdapter_SdkRespConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkRespConfig.class, "type.googleapis.com/SdkRespConfig", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(SdkRespConfig value) {
      // A null field adds 0. With the default values, tag 10 has key 80 (one byte) and 8000 is a
      // two-byte varint, giving 3. Tag 11 has key 88 and 300 takes two bytes, giving 3 more, so
      // the total is 6 plus any unknown bytes. A negative value is sign-extended to a ten-byte
      // varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(10, value.coldStartPullMatInterval)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.offlineRepeatRequestInterval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkRespConfig value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.coldStartPullMatInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.offlineRepeatRequestInterval);
      // Unknown bytes go after all known fields, which matches what the reverse writer produces.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkRespConfig value) throws IOException {
      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to produce the same bytes as the forward encode. Changing this order changes the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.offlineRepeatRequestInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.coldStartPullMatInterval);
    }

    @Override
    public SdkRespConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts. nextTag returns -1 at the end of it, and the
      // same token collects whatever readUnknownField captured.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value, so the last one wins.
          case 10: builder.coldStartPullMatInterval(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.offlineRepeatRequestInterval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkRespConfig redact(SdkRespConfig value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped. Both intervals are kept because neither field is
      // marked for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
