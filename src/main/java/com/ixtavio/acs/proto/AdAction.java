/*
 * Holds an immutable message with an int32 type and two strings, number and content, and converts
 * it to and from the protocol buffer wire format through the Wire runtime. The nested Builder
 * assembles values, and the nested adapter sizes, writes, reads and redacts them. Decode fills a
 * Builder tag by tag and calls build, while newBuilder copies a message back into a Builder so it
 * can be changed and rebuilt. Absent fields stay null, and tags other than 1 to 3 are kept as
 * unknown bytes and written back out.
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

public final class AdAction extends Message<AdAction, AdAction.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, so encoding calls made on any
   * instance route through the adapter class below.
   */
  public static final ProtoAdapter<AdAction> ADAPTER = new ProtoAdapter_AdAction();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding never fills this in: a message without tag 1 leaves type null, so a caller that wants
   * the proto2 default must fall back to this constant itself, and the same holds for the two
   * string defaults.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_NUMBER = "";

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String number;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public AdAction(Integer type, String number, String content) {
    this(type, number, content, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the raw bytes of unrecognized tags from decode, or ByteString.EMPTY from
   * the shorter constructor, and it takes part in equals, hashCode and encoding.
   */
  public AdAction(Integer type, String number, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.number = number;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.number = number;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdAction)) return false;
    AdAction o = (AdAction) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(number, o.number)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // The superclass keeps hashCode as a cached field starting at 0, so a result of 0 is simply
    // recomputed on each call. If the unknown bytes hash to h, type is 1 and both strings are
    // null, the result is ((h*37+1)*37+0)*37+0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (number != null) builder.append(", number=").append(Internal.sanitize(number));
    if (content != null) builder.append(", content=").append(Internal.sanitize(content));
    // Each present field is appended with a leading ", ", and replace turns those first two
    // characters into the class name and brace. With only type=5 set the text is AdAction{type=5},
    // and with every field null the empty builder becomes AdAction{}.
    return builder.replace(0, 2, "AdAction{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdAction, Builder> {
    public Integer type;

    public String number;

    public String content;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder number(String number) {
      this.number = number;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public AdAction build() {
      return new AdAction(type, number, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdAction extends ProtoAdapter<AdAction> {
    public ProtoAdapter_AdAction() {
      // Arguments are the length-delimited encoding, the type URL used inside an Any, proto2
      // syntax, a null identity value and the schema file name.
      super(FieldEncoding.LENGTH_DELIMITED, AdAction.class, "type.googleapis.com/AdAction", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(AdAction value) {
      // encodedSizeWithTag counts the tag plus the value and gives 0 for a null field, so this sum
      // matches what encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.number)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdAction value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.number);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdAction value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end toward the front, so the calls run
      // backwards. The finished bytes read tag 1, 2, 3, then the unknown fields, the same as the
      // forward encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.number);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public AdAction decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. When a tag repeats, the setter overwrites
      // the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.number(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers the skipped field's bytes, and endMessageAndGetUnknownFields
            // returns them below so that re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdAction redact(AdAction value) {
      // No field here is marked redacted, so only the unknown bytes are dropped and type, number
      // and content are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
