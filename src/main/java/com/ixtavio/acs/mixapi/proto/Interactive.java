/*
 * Holds an int type and a string-to-string map as a proto3 message and converts it to and from
 * protobuf bytes with the Wire library. The constructor stores an immutable copy of the map and
 * newBuilder a mutable one, so a message never shares its map with a builder. The nested adapter,
 * given to the Message base as ADAPTER, lazily builds the map codec it uses for field 2.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Interactive extends Message<Interactive, Interactive.Builder> {
  public static final ProtoAdapter<Interactive> ADAPTER = new ProtoAdapter_Interactive();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> data;

  public Interactive(int type, Map<String, String> data) {
    this(type, data, ByteString.EMPTY);
  }

  public Interactive(int type, Map<String, String> data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.data = Internal.immutableCopyOf("data", data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.data = Internal.copyOf(data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Interactive)) return false;
    Interactive o = (Interactive) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && data.equals(o.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(type);
      result = result * 37 + data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    // The type is always appended, so the replace always swaps its leading comma for the prefix.
    // An empty map is left out, giving for example Interactive{type=3}.
    if (!data.isEmpty()) builder.append(", data=").append(data);
    return builder.replace(0, 2, "Interactive{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Interactive, Builder> {
    public int type;

    public Map<String, String> data;

    public Builder() {
      // Starts with an empty mutable map because decode merges entries into it with putAll rather
      // than replacing it.
      data = Internal.newMutableMap();
    }

    public Builder type(int type) {
      this.type = type;
      return this;
    }

    public Builder data(Map<String, String> data) {
      // Rejects a map holding null keys or values, then keeps the caller's map itself; the copy is
      // made only when build runs.
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public Interactive build() {
      return new Interactive(type, data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Interactive extends ProtoAdapter<Interactive> {
    private ProtoAdapter<Map<String, String>> data;

    public ProtoAdapter_Interactive() {
      super(FieldEncoding.LENGTH_DELIMITED, Interactive.class, "type.googleapis.com/proto.Interactive", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * Builds the map codec on first use and caches it. The field is unsynchronised, so concurrent
     * first calls may each build one.
     */
    private ProtoAdapter<Map<String, String>> dataAdapter() {
      ProtoAdapter<Map<String, String>> local = data;
      if (local == null) {
        local = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        data = local;
      }
      return local;
    }

    @Override
    public int encodedSize(Interactive value) {
      // Each map entry is sized as its own tag-2 record holding key and value, so an empty map
      // adds nothing. A zero type is the proto3 default and is skipped.
      return (!Objects.equals(value.type, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
          + dataAdapter().encodedSizeWithTag(2, value.data) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Interactive value) throws IOException {
      if (!Objects.equals(value.type, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      dataAdapter().encodeWithTag(writer, 2, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Interactive value) throws IOException {
      // The reverse writer fills from the end, so fields are written in reverse to match the byte
      // order of the forward encode.
      writer.writeBytes(value.unknownFields());
      dataAdapter().encodeWithTag(writer, 2, value.data);
      if (!Objects.equals(value.type, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public Interactive decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Each entry arrives as a separate field 2 record decoded into a one-entry map. putAll
          // merges it, so a key seen twice keeps its later value.
          case 2: builder.data.putAll(dataAdapter().decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Interactive redact(Interactive value) {
      // No field is marked redacted, so redaction keeps type and data and only drops unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
