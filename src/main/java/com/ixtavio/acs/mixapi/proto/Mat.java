/*
 * Models one material of the MixResponse.proto schema as an immutable proto3 message carrying a
 * single url string. Decoding fills a Builder tag by tag and builds a Mat; encoding writes the url
 * unless it is the empty default, followed by any unknown fields kept from decoding. newBuilder
 * copies a message's values into a Builder for editing and rebuilding.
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
 * 物料
 */
public final class Mat extends Message<Mat, Mat.Builder> {
  public static final ProtoAdapter<Mat> ADAPTER = new ProtoAdapter_Mat();

  private static final long serialVersionUID = 0L;

  /**
   * 物料地址
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  public Mat(String url) {
    this(url, ByteString.EMPTY);
  }

  public Mat(String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Only an explicit null url fails here, with IllegalArgumentException; the Builder's ""
    // default covers a missing tag 1.
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Mat)) return false;
    Mat o = (Mat) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The hash is computed on first use and cached; the value 0 counts as not cached.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    // replace(0, 2, ...) turns the leading ", " into "Mat{", so ", url=x" becomes "Mat{url=x}".
    return builder.replace(0, 2, "Mat{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Mat, Builder> {
    public String url;

    public Builder() {
      url = "";
    }

    /**
     * 物料地址
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public Mat build() {
      return new Mat(url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Mat extends ProtoAdapter<Mat> {
    public ProtoAdapter_Mat() {
      super(FieldEncoding.LENGTH_DELIMITED, Mat.class, "type.googleapis.com/proto.Mat", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Mat value) {
      // Must equal what encode writes: 0 for "", otherwise the key, length and bytes of url, plus
      // the unknown fields in both cases.
      return (Objects.equals(value.url, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.url))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mat value) throws IOException {
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Mat value) throws IOException {
      // Reverse writing puts fields in reverse so the final bytes match the forward order: url,
      // then unknown fields.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.url, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    }

    @Override
    public Mat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Any tag other than 1 is read as an unknown field so the loop can carry on past it; -1 ends
      // the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Mat redact(Mat value) {
      // Redaction keeps url and drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
