/*
 * Models the requesting app in the MixRequest.proto schema as an immutable proto3 message holding
 * only a package name string. ADAPTER decodes bytes by filling a Builder and calling build(), and
 * encodes an AppReq back; newBuilder turns a message into an editable Builder. Unknown fields read
 * from the wire are kept and written out again. An empty pkgName is the proto3 default and is
 * never written.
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
 * 请求的应用
 */
public final class AppReq extends Message<AppReq, AppReq.Builder> {
  public static final ProtoAdapter<AppReq> ADAPTER = new ProtoAdapter_AppReq();

  private static final long serialVersionUID = 0L;

  /**
   * 应用包名
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pkgName;

  public AppReq(String pkgName) {
    this(pkgName, ByteString.EMPTY);
  }

  public AppReq(String pkgName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // A null pkgName throws IllegalArgumentException; the Builder's "" start value keeps decoded
    // messages without tag 1 from reaching it.
    if (pkgName == null) {
      throw new IllegalArgumentException("pkgName == null");
    }
    this.pkgName = pkgName;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pkgName = pkgName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppReq)) return false;
    AppReq o = (AppReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pkgName, o.pkgName);
  }

  @Override
  public int hashCode() {
    // Cached hash: 0 means not computed, so it is worked out once, mixing the unknown fields and
    // pkgName with the factor 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // pkgName is never null after construction, so the result is always of the form
    // "AppReq{pkgName=...}", for example "AppReq{pkgName=}" for the empty default.
    if (pkgName != null) builder.append(", pkgName=").append(Internal.sanitize(pkgName));
    return builder.replace(0, 2, "AppReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AppReq, Builder> {
    public String pkgName;

    public Builder() {
      // Starting at "" matches the proto3 default, so a built message holds null only if the
      // setter was given null, which the constructor then rejects.
      pkgName = "";
    }

    /**
     * 应用包名
     */
    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    @Override
    public AppReq build() {
      return new AppReq(pkgName, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppReq extends ProtoAdapter<AppReq> {
    public ProtoAdapter_AppReq() {
      super(FieldEncoding.LENGTH_DELIMITED, AppReq.class, "type.googleapis.com/proto.AppReq", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(AppReq value) {
      // Kept in step with encode: "" costs 0 bytes, any other name one key byte, a length varint
      // and its UTF-8 bytes, so "com.a" costs 1 + 1 + 5 = 7.
      return (Objects.equals(value.pkgName, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.pkgName))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppReq value) throws IOException {
      if (!Objects.equals(value.pkgName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pkgName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AppReq value) throws IOException {
      // The reverse writer builds the message from its end, so unknown fields come first here and
      // land after pkgName in the output, as in the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.pkgName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pkgName);
    }

    @Override
    public AppReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; if tag 1 appears twice, the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AppReq redact(AppReq value) {
      // With no field marked redacted, redaction only drops unknown fields and keeps pkgName.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
