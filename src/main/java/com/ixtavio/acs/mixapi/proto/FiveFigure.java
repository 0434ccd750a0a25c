/*
 * Describes an image by url, width and height as an immutable Wire proto3 message. The Builder
 * collects values, and build calls the constructor, which rejects a null url. The nested adapter
 * converts to and from protobuf bytes, leaving out any field still at its default, and keeps
 * unknown tags read during decode so encode writes them back.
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

public final class FiveFigure extends Message<FiveFigure, FiveFigure.Builder> {
  public static final ProtoAdapter<FiveFigure> ADAPTER = new ProtoAdapter_FiveFigure();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  /**
   * 图片的 URL
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String url;

  /**
   * 图片的宽度
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int width;

  /**
   * 图片的高度
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int height;

  public FiveFigure(String url, int width, int height) {
    this(url, width, height, ByteString.EMPTY);
  }

  public FiveFigure(String url, int width, int height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Only an explicit null can fail here, since the Builder starts url at the empty string and
    // decode always supplies a string.
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }
    this.url = url;
    this.width = width;
    this.height = height;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.width = width;
    builder.height = height;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FiveFigure)) return false;
    FiveFigure o = (FiveFigure) other;
    // All three fields and the unknown-field bytes must match; width and height are boxed and
    // compared by value through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the inherited field; a result of zero looks the same
    // as not computed, so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next part, so swapping width and height
      // generally changes the hash.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + Integer.hashCode(width);
      result = result * 37 + Integer.hashCode(height);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // url goes through Internal.sanitize, and width and height are printed even at zero; url
    // a.png, width 640 and height 480 give FiveFigure{url=a.png, width=640, height=480}.
    if (url != null) builder.append(", url=").append(Internal.sanitize(url));
    builder.append(", width=").append(width);
    builder.append(", height=").append(height);
    return builder.replace(0, 2, "FiveFigure{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FiveFigure, Builder> {
    public String url;

    public int width;

    public int height;

    /**
     * An empty url and zero sizes are the proto3 defaults, so a freshly built message encodes to
     * no field bytes.
     */
    public Builder() {
      url = DEFAULT_URL;
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
    }

    /**
     * 图片的高度
     */
    public Builder height(int height) {
      this.height = height;
      return this;
    }

    /**
     * 图片的 URL
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 图片的宽度
     */
    public Builder width(int width) {
      this.width = width;
      return this;
    }

    @Override
    public FiveFigure build() {
      // Throws IllegalArgumentException if url was set to null.
      return new FiveFigure(url, width, height, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FiveFigure extends ProtoAdapter<FiveFigure> {
    public ProtoAdapter_FiveFigure() {
      super(FieldEncoding.LENGTH_DELIMITED, FiveFigure.class, "type.googleapis.com/proto.FiveFigure", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(FiveFigure value) {
      // The size is the sum of whatever encode will write. An empty url adds nothing, width 640
      // adds one key byte plus a two-byte varint, and height 100 adds one key byte plus one varint
      // byte.
      return (!Objects.equals(value.url, DEFAULT_URL) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (!Objects.equals(value.width, DEFAULT_WIDTH) ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
          + (!Objects.equals(value.height, DEFAULT_HEIGHT) ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.height) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FiveFigure value) throws IOException {
      // Fields go out in order 1, 2, 3, followed by unknown fields. The reverse encode below must
      // stay the mirror of this so both writers give the same bytes.
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (!Objects.equals(value.width, DEFAULT_WIDTH)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      if (!Objects.equals(value.height, DEFAULT_HEIGHT)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, FiveFigure value) throws IOException {
      // Written from the end of the buffer, so this order is the reverse of the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.height, DEFAULT_HEIGHT)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
      if (!Objects.equals(value.width, DEFAULT_WIDTH)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      if (!Objects.equals(value.url, DEFAULT_URL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    }

    @Override
    public FiveFigure decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a url, width or height tag seen twice keeps the
      // later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FiveFigure redact(FiveFigure value) {
      // Only unknown fields are dropped; url, width and height are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
