/*
 * Immutable protocol-buffer message holding an optional 32-bit type and an ordered list of
 * strings, with a builder and a Wire adapter for proto2 binary form. The list is the part that
 * moves between objects: the builder keeps a mutable list that decode appends to, the message
 * constructor stores it through Internal.immutableCopyOf, and newBuilder hands back a mutable
 * copy. Unknown tags are kept as raw bytes and count in equality, hashing and re-encoding.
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
import java.util.List;

import okio.ByteString;

public final class Tracking extends Message<Tracking, Tracking.Builder> {
  public static final ProtoAdapter<Tracking> ADAPTER = new ProtoAdapter_Tracking();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * 埋点类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Repeated and not packed, so each string travels as its own tag-2 entry; ["a", "b"] is written
   * as two entries in that order.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Tracking(Integer type, List<String> urls) {
    this(type, urls, ByteString.EMPTY);
  }

  public Tracking(Integer type, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    // Builder.urls(List) keeps the caller's reference, so this call is where the list becomes the
    // message's own.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    // Internal.copyOf gives the builder a separate list, so adding to builder.urls leaves this
    // message unchanged.
    builder.urls = Internal.copyOf(urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tracking)) return false;
    Tracking o = (Tracking) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // An empty list is left out just like a null type, so a message with neither prints as
    // "Tracking{}".
    if (!urls.isEmpty()) builder.append(", urls=").append(Internal.sanitize(urls));
    return builder.replace(0, 2, "Tracking{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tracking, Builder> {
    public Integer type;

    public List<String> urls;

    public Builder() {
      // Starting with an empty mutable list lets decode append tag-2 values straight to
      // builder.urls.
      urls = Internal.newMutableList();
    }

    /**
     * 埋点类型
     */
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder urls(List<String> urls) {
      // Null elements are rejected here, but the list is then kept by reference, so changes made
      // to it before build() show up in the message.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public Tracking build() {
      return new Tracking(type, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tracking extends ProtoAdapter<Tracking> {
    public ProtoAdapter_Tracking() {
      super(FieldEncoding.LENGTH_DELIMITED, Tracking.class, "type.googleapis.com/Tracking", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(Tracking value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tracking value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Tracking value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // List before type, with unknown bytes first, because the reverse writer fills from the end
      // and the final bytes must match the forward encode.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public Tracking decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-2 entry appends one string in wire order, while a repeated tag 1 overwrites
          // the earlier type.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tracking redact(Tracking value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
