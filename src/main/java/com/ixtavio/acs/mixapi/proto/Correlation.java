/*
 * Holds two proto3 int32 values, weather and temperature, as an immutable Wire message, with a
 * Builder for construction and a nested ProtoAdapter that reads and writes the protobuf wire
 * format. Data comes in through the adapter's decode, which fills a Builder tag by tag and then
 * calls build. It goes out through encode, which skips any field still at zero. Tags the adapter
 * does not recognize are kept as unknownFields and written back on encode, so a round trip keeps
 * them.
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

public final class Correlation extends Message<Correlation, Correlation.Builder> {
  public static final ProtoAdapter<Correlation> ADAPTER = new ProtoAdapter_Correlation();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_WEATHER = 0;

  public static final Integer DEFAULT_TEMPERATURE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int weather;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int temperature;

  public Correlation(int weather, int temperature) {
    this(weather, temperature, ByteString.EMPTY);
  }

  public Correlation(int weather, int temperature, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.weather = weather;
    this.temperature = temperature;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.weather = weather;
    builder.temperature = temperature;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Correlation)) return false;
    Correlation o = (Correlation) other;
    // Unknown fields take part in equality, so two messages with the same weather and temperature
    // but different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(weather, o.weather)
        && Internal.equals(temperature, o.temperature);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
    // message whose true hash is zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(weather);
      result = result * 37 + Integer.hashCode(temperature);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", weather=").append(weather);
    builder.append(", temperature=").append(temperature);
    // Every append starts with ", ", so the first two characters are replaced by the prefix;
    // weather 3 and temperature 20 give Correlation{weather=3, temperature=20}.
    return builder.replace(0, 2, "Correlation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Correlation, Builder> {
    public int weather;

    public int temperature;

    /**
     * Both fields start at zero, the proto3 default, which encode then leaves out.
     */
    public Builder() {
      weather = DEFAULT_WEATHER;
      temperature = DEFAULT_TEMPERATURE;
    }

    /**
     * 温度
     */
    public Builder temperature(int temperature) {
      this.temperature = temperature;
      return this;
    }

    /**
     * 天气
     */
    public Builder weather(int weather) {
      this.weather = weather;
      return this;
    }

    @Override
    public Correlation build() {
      return new Correlation(weather, temperature, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Correlation extends ProtoAdapter<Correlation> {
    public ProtoAdapter_Correlation() {
      super(FieldEncoding.LENGTH_DELIMITED, Correlation.class, "type.googleapis.com/proto.Correlation", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(Correlation value) {
      // Mirrors encode: a zero field adds nothing, and weather 5 adds two bytes for field 1, one
      // key byte and one varint byte. A negative int32 is sign-extended and takes ten varint
      // bytes.
      return (!Objects.equals(value.weather, DEFAULT_WEATHER) ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.weather) : 0)
          + (!Objects.equals(value.temperature, DEFAULT_TEMPERATURE) ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.temperature) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Correlation value) throws IOException {
      if (!Objects.equals(value.weather, DEFAULT_WEATHER)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
      if (!Objects.equals(value.temperature, DEFAULT_TEMPERATURE)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Correlation value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards. Writing
      // unknown fields first and weather last yields the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.temperature, DEFAULT_TEMPERATURE)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
      if (!Objects.equals(value.weather, DEFAULT_WEATHER)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
    }

    @Override
    public Correlation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; if a tag repeats, the later value replaces
      // the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.weather(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.temperature(ProtoAdapter.INT32.decode(reader)); break;
          // Unrecognized tags are buffered by the reader and attached through
          // endMessageAndGetUnknownFields, which needs the token from beginMessage.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Correlation redact(Correlation value) {
      // Neither field is marked redacted, so redaction only drops unknown fields and keeps weather
      // and temperature.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
