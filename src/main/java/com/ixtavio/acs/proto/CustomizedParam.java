/*
 * Carries one optional 32-bit integer, orderTypePreferred, as an immutable proto2 message that
 * also keeps the bytes of any fields it does not recognize. Builder collects values and build()
 * makes the message, and newBuilder() copies a message back into a Builder for edits. The private
 * adapter converts between message and wire bytes using tag 1.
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

/**
 * This message describes customized parameters.
 */
public final class CustomizedParam extends Message<CustomizedParam, CustomizedParam.Builder> {
  public static final ProtoAdapter<CustomizedParam> ADAPTER = new ProtoAdapter_CustomizedParam();

  /**
   * Not applied by the constructors, build() or decode: a message without tag 1 keeps a null
   * field, so a caller wanting 0 must fall back to this constant itself.
   */
  public static final Integer DEFAULT_ORDERTYPEPREFERRED = 0;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer orderTypePreferred;

  public CustomizedParam(Integer orderTypePreferred) {
    this(orderTypePreferred, ByteString.EMPTY);
  }

  public CustomizedParam(Integer orderTypePreferred, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.orderTypePreferred = orderTypePreferred;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.orderTypePreferred = orderTypePreferred;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomizedParam)) return false;
    CustomizedParam o = (CustomizedParam) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(orderTypePreferred, o.orderTypePreferred);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call. Example: an unknown-field hash h and
    // orderTypePreferred 3 give h * 37 + 3.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (orderTypePreferred != null ? orderTypePreferred.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (orderTypePreferred != null) builder.append(", orderTypePreferred=").append(orderTypePreferred);
    // Each present field starts with ", ", and replacing the first two characters swaps that
    // separator for the class name, giving "CustomizedParam{orderTypePreferred=3}". With no field
    // set the buffer is empty, replace clamps the end index, and the result is
    // "CustomizedParam{}".
    return builder.replace(0, 2, "CustomizedParam{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CustomizedParam, Builder> {
    public Integer orderTypePreferred;

    public Builder() {
    }

    public Builder orderTypePreferred(Integer orderTypePreferred) {
      this.orderTypePreferred = orderTypePreferred;
      return this;
    }

    @Override
    public CustomizedParam build() {
      return new CustomizedParam(orderTypePreferred, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomizedParam extends ProtoAdapter<CustomizedParam> {
    public ProtoAdapter_CustomizedParam() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomizedParam.class, "type.googleapis.com/CustomizedParam", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(CustomizedParam value) {
      // Example: orderTypePreferred 5 costs one key byte plus one varint byte, 2 bytes in all. A
      // negative value is sign-extended to a 10-byte varint, 11 bytes in all.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.orderTypePreferred)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomizedParam value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.orderTypePreferred);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CustomizedParam value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.orderTypePreferred);
    }

    @Override
    public CustomizedParam decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. If tag 1 appears more than once, the last value wins
      // because the setter overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.orderTypePreferred(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CustomizedParam redact(CustomizedParam value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
