/*
 * Models a creative tag of the MixResponse.proto schema as an immutable proto3 message with an int
 * id and a string name. Decoding fills a Builder and builds a Tag; encoding writes each field only
 * when it differs from its proto3 default, 0 for id and "" for name, then the unknown fields kept
 * from decoding. newBuilder copies values back into a Builder, and equals and hashCode compare all
 * fields including unknown ones.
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
 * 创意标签
 */
public final class Tag extends Message<Tag, Tag.Builder> {
  public static final ProtoAdapter<Tag> ADAPTER = new ProtoAdapter_Tag();

  private static final long serialVersionUID = 0L;

  /**
   * 标签id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int id;

  /**
   * 标签名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String name;

  public Tag(int id, String name) {
    this(id, name, ByteString.EMPTY);
  }

  public Tag(int id, String name, ByteString unknownFields) {
    // id is a primitive and needs no check; only a null name throws IllegalArgumentException.
    super(ADAPTER, unknownFields);
    this.id = id;
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tag)) return false;
    Tag o = (Tag) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Integer.hashCode(id) is id itself, so the cached hash mixes unknown fields, id and name by
      // the factor 37; 0 marks it as not yet computed.
      result = result * 37 + Integer.hashCode(id);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // id is always printed, even when 0, while name appears only when non-null; Tag(3, "x") prints
    // "Tag{id=3, name=x}".
    builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(Internal.sanitize(name));
    return builder.replace(0, 2, "Tag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tag, Builder> {
    public int id;

    public String name;

    public Builder() {
      // These equal the proto3 defaults, so an untouched Builder builds Tag(0, "").
      id = 0;
      name = "";
    }

    /**
     * 标签id
     */
    public Builder id(int id) {
      this.id = id;
      return this;
    }

    /**
     * 标签名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public Tag build() {
      return new Tag(id, name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tag extends ProtoAdapter<Tag> {
    public ProtoAdapter_Tag() {
      super(FieldEncoding.LENGTH_DELIMITED, Tag.class, "type.googleapis.com/proto.Tag", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Tag value) {
      // Size must match encode: Tag(0, "") costs 0 bytes, while Tag(5, "a") costs 2 for id (key
      // plus one-byte varint) and 3 for name (key, length, one byte), 5 in all; a negative id
      // takes a ten-byte varint.
      return (value.id == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.id))
          + (Objects.equals(value.name, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.name))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tag value) throws IOException {
      if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Tag value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // The reverse writer works from the end, so name is written before id to come out after it.
      if (!Objects.equals(value.name, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Tag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of the message; a field repeated on the wire keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tag redact(Tag value) {
      // No field is marked redacted, so redaction keeps id and name and drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
