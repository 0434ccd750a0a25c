/*
 * Carries two optional strings, version and sdkVersion, as an immutable proto2 message that also
 * holds the raw bytes of fields it does not know. Values flow from the Builder setters through
 * build() into the final fields, and back out through newBuilder(). The private adapter writes tag
 * 1 and then tag 2, and reads them in any order.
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

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
  /**
   * The single adapter instance is passed to the superclass, which uses it to encode, decode and
   * redact every InstantInfo.
   */
  public static final ProtoAdapter<InstantInfo> ADAPTER = new ProtoAdapter_InstantInfo();

  /**
   * The empty-string defaults for both fields are reference values only. build() and decode leave
   * an absent field null rather than substituting these values.
   */
  public static final String DEFAULT_VERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  public InstantInfo(String version, String sdkVersion) {
    this(version, sdkVersion, ByteString.EMPTY);
  }

  public InstantInfo(String version, String sdkVersion, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.sdkVersion = sdkVersion;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstantInfo)) return false;
    InstantInfo o = (InstantInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(sdkVersion, o.sdkVersion);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are printed. With just sdkVersion set, the output holds that one entry
    // between the braces, because the leading separator is replaced at the end.
    if (version != null) builder.append(", version=").append(Internal.sanitize(version));
    if (sdkVersion != null) builder.append(", sdkVersion=").append(Internal.sanitize(sdkVersion));
    return builder.replace(0, 2, "InstantInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InstantInfo, Builder> {
    public String version;

    public String sdkVersion;

    public Builder() {
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public InstantInfo build() {
      return new InstantInfo(version, sdkVersion, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InstantInfo extends ProtoAdapter<InstantInfo> {
    public ProtoAdapter_InstantInfo() {
      // Length-delimited, so an InstantInfo nested in another message is written as a
      // length-prefixed block. The type URL and the proto file name identify the type to the
      // library.
      super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class, "type.googleapis.com/InstantInfo", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(InstantInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InstantInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, InstantInfo value) throws IOException {
      // The reverse writer fills its buffer from the end. Writing the unknown bytes first, then
      // tag 2, then tag 1 yields the same byte order as the forward encode: tag 1, tag 2, then the
      // unknown fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
    }

    @Override
    public InstantInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at this message's end. Tags 1 and 2 may arrive in any order, and a
      // repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader consumes and buffers unknown tags. endMessageAndGetUnknownFields below
            // hands them back, so re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InstantInfo redact(InstantInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
