/*
 * Models one ad of the MixResponse.proto schema as an immutable proto3 message: a string id and a
 * repeated list of Item materials. ADAPTER turns bytes into an Ad by filling a Builder and calling
 * build(), and turns an Ad back into bytes; newBuilder goes the other way, from a message to an
 * editable Builder. Fields this schema does not know ride along in unknownFields through decode
 * and encode. An empty id is the proto3 default, so it is left off the wire and comes back as ""
 * on decode.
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
 * 广告
 */
public final class Ad extends Message<Ad, Ad.Builder> {
  /**
   * The one codec for this type; the constructor hands it to Message, so serialising any Ad goes
   * through ProtoAdapter_Ad below.
   */
  public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

  private static final long serialVersionUID = 0L;

  /**
   * 广告id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  /**
   * 物料列表
   */
  @WireField(
      tag = 2,
      adapter = "com.ixtavio.acs.mixapi.proto.Item#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Item> items;

  public Ad(String id, List<Item> items) {
    this(id, items, ByteString.EMPTY);
  }

  public Ad(String id, List<Item> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // A null id is refused with IllegalArgumentException; decoding never reaches this, because the
    // Builder starts id at "" and only overwrites it with a decoded string.
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    // Internal.immutableCopyOf stores an unmodifiable copy, so later changes to the list the
    // caller passed do not reach this message.
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    // The builder gets its own mutable copy of items, so adding to it leaves this message
    // untouched.
    builder.items = Internal.copyOf(items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ad)) return false;
    Ad o = (Ad) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning not yet computed; a message
    // whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    if (!items.isEmpty()) builder.append(", items=").append(items);
    // Each part starts with ", ", and replace(0, 2, ...) swaps the first one for the prefix: id
    // "7" and no items give ", id=7" and then "Ad{id=7}".
    return builder.replace(0, 2, "Ad{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Ad, Builder> {
    public String id;

    public List<Item> items;

    public Builder() {
      // These start values are the proto3 defaults, so new Builder().build() gives an Ad with id
      // "" and no items.
      id = "";
      items = Internal.newMutableList();
    }

    /**
     * 广告id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * 物料列表
     */
    public Builder items(List<Item> items) {
      // Null elements are rejected here; the list itself is stored as given until build() copies
      // it.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    @Override
    public Ad build() {
      return new Ad(id, items, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {
    public ProtoAdapter_Ad() {
      super(FieldEncoding.LENGTH_DELIMITED, Ad.class, "type.googleapis.com/proto.Ad", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Ad value) {
      // This must match encode byte for byte: an empty id adds 0 because encode skips it, and an
      // empty items list adds nothing either.
      return (Objects.equals(value.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id))
          + Item.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ad value) throws IOException {
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Ad value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse:
      // unknown fields first and tag 1 last yields the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items);
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Ad decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag 2 appends one Item, so items keep
      // their wire order, while a repeated tag 1 leaves only the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.items.add(Item.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept by the reader and reattached before build(), so a decode and
            // re-encode keeps fields this schema does not know.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Ad redact(Ad value) {
      // Redaction recurses into each Item through Item.ADAPTER and drops unknown fields; id is
      // copied unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.items, Item.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
