/*
 * Holds one string keyword as a proto3 message and converts it to and from protobuf bytes with the
 * Wire library. The constructor refuses null and the Builder starts from an empty string, so every
 * instance carries a non-null keyword, and an empty one stands for an absent field. The nested
 * adapter, given to the Message base as ADAPTER, does the sizing, encoding, decoding and
 * redaction.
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

public final class LBSInfo extends Message<LBSInfo, LBSInfo.Builder> {
  public static final ProtoAdapter<LBSInfo> ADAPTER = new ProtoAdapter_LBSInfo();

  private static final long serialVersionUID = 0L;

  /**
   * LBS关键词
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lbsKeyWord;

  public LBSInfo(String lbsKeyWord) {
    this(lbsKeyWord, ByteString.EMPTY);
  }

  public LBSInfo(String lbsKeyWord, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Both constructors end here, so this check covers direct construction, Builder.build and
    // decode alike.
    if (lbsKeyWord == null) {
      throw new IllegalArgumentException("lbsKeyWord == null");
    }
    this.lbsKeyWord = lbsKeyWord;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lbsKeyWord = lbsKeyWord;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LBSInfo)) return false;
    LBSInfo o = (LBSInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lbsKeyWord, o.lbsKeyWord);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lbsKeyWord != null ? lbsKeyWord.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A keyword of park prints as LBSInfo{lbsKeyWord=park}, with the leading comma of the only
    // field replaced by the prefix.
    if (lbsKeyWord != null) builder.append(", lbsKeyWord=").append(Internal.sanitize(lbsKeyWord));
    return builder.replace(0, 2, "LBSInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LBSInfo, Builder> {
    public String lbsKeyWord;

    public Builder() {
      // The empty default lets build succeed when no keyword was set or decoded, which proto3
      // treats as the field being absent.
      lbsKeyWord = "";
    }

    public Builder lbsKeyWord(String lbsKeyWord) {
      // Accepts null without complaint; the IllegalArgumentException comes only later, from build.
      this.lbsKeyWord = lbsKeyWord;
      return this;
    }

    @Override
    public LBSInfo build() {
      return new LBSInfo(lbsKeyWord, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LBSInfo extends ProtoAdapter<LBSInfo> {
    public ProtoAdapter_LBSInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LBSInfo.class, "type.googleapis.com/proto.LBSInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(LBSInfo value) {
      // An empty keyword is the proto3 default and costs nothing. Otherwise the size is one key
      // byte, a varint length and the UTF-8 bytes, so abc costs 5 bytes.
      return (!Objects.equals(value.lbsKeyWord, "") ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.lbsKeyWord) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LBSInfo value) throws IOException {
      if (!Objects.equals(value.lbsKeyWord, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lbsKeyWord);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LBSInfo value) throws IOException {
      // Unknown fields are written first because the reverse writer fills from the end, which puts
      // them after field 1 in the output, as in the forward encode.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.lbsKeyWord, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lbsKeyWord);
    }

    @Override
    public LBSInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If field 1 repeats, the later value overwrites the earlier one; if it never appears,
          // the Builder's empty default remains.
          case 1: builder.lbsKeyWord(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LBSInfo redact(LBSInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
