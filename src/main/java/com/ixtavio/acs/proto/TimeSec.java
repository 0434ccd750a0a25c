/*
 * Represents a span with two optional int64 values and an optional string, tags 1 to 3 of a proto2
 * message from response.proto, and handles its protobuf encoding. The immutable message, its
 * Builder and the nested adapter follow one cycle. decode fills a Builder tag by tag, build
 * creates the message, and encode writes the fields back in tag order followed by preserved
 * unknown bytes. No code here relates beginTime to endTime. build accepts any pair, including
 * nulls or an endTime below beginTime.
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

public final class TimeSec extends Message<TimeSec, TimeSec.Builder> {
  public static final ProtoAdapter<TimeSec> ADAPTER = new ProtoAdapter_TimeSec();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_BEGINTIME = 0L;

  /**
   * Reuses the same boxed 0L as DEFAULT_BEGINTIME. Decode never applies either default, so an
   * absent tag stays null.
   */
  public static final Long DEFAULT_ENDTIME = DEFAULT_BEGINTIME;

  public static final String DEFAULT_TIMESET = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginTime;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timeset;

  public TimeSec(Long beginTime, Long endTime, String timeset) {
    this(beginTime, endTime, timeset, ByteString.EMPTY);
  }

  /**
   * The shorter constructor passes ByteString.EMPTY, while build and decode pass gathered unknown
   * bytes.
   */
  public TimeSec(Long beginTime, Long endTime, String timeset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.beginTime = beginTime;
    this.endTime = endTime;
    this.timeset = timeset;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown bytes, so an unmodified builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.beginTime = beginTime;
    builder.endTime = endTime;
    builder.timeset = timeset;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimeSec)) return false;
    TimeSec o = (TimeSec) other;
    // Unknown bytes are compared too, so equal times with different unrecognised tags are still
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(beginTime, o.beginTime)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(timeset, o.timeset);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field, with 0 meaning not computed. Each
    // Long or String hash is combined with multiplier 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (beginTime != null ? beginTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (timeset != null ? timeset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only timeset goes through Internal.sanitize, while the two numbers are appended as they are.
    // A message whose fields are all null prints "TimeSec{}", because replace clamps to the empty
    // builder.
    StringBuilder builder = new StringBuilder();
    if (beginTime != null) builder.append(", beginTime=").append(beginTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (timeset != null) builder.append(", timeset=").append(Internal.sanitize(timeset));
    return builder.replace(0, 2, "TimeSec{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TimeSec, Builder> {
    public Long beginTime;

    public Long endTime;

    public String timeset;

    public Builder() {
    }

    public Builder beginTime(Long beginTime) {
      this.beginTime = beginTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder timeset(String timeset) {
      this.timeset = timeset;
      return this;
    }

    @Override
    public TimeSec build() {
      return new TimeSec(beginTime, endTime, timeset, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TimeSec extends ProtoAdapter<TimeSec> {
    public ProtoAdapter_TimeSec() {
      super(FieldEncoding.LENGTH_DELIMITED, TimeSec.class, "type.googleapis.com/TimeSec", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(TimeSec value) {
      // A null field adds 0. A beginTime of 1000 costs key 8 (one byte) plus a two-byte varint, so
      // 3 bytes. A value of 0 costs 2 bytes, and a negative value is a ten-byte varint plus its
      // key.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.beginTime)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.endTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.timeset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimeSec value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.beginTime);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.endTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timeset);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, TimeSec value) throws IOException {
      // Runs in reverse tag order because the reverse writer prepends. This yields the same bytes
      // as the forward encode, with unknown bytes last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timeset);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.endTime);
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.beginTime);
    }

    @Override
    public TimeSec decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Any other tag is consumed by
      // readUnknownField and retrieved through the token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A duplicated tag overwrites the earlier value, so the last one wins.
          case 1: builder.beginTime(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.timeset(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TimeSec redact(TimeSec value) {
      Builder builder = value.newBuilder();
      // Drops only the unknown bytes and keeps beginTime, endTime and timeset unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
