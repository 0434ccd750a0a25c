/*
 * Wraps a repeated list of IntentTag messages under tag 1 in an immutable proto3 message and
 * converts it to and from protobuf bytes through the nested adapter. Decoding appends each
 * IntentTag to a fresh Builder's list, and build() freezes that list through the constructor.
 * newBuilder() hands back a mutable copy for edits, and redact also redacts every nested
 * IntentTag.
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

import okio.ByteString;

/**
 * 查询意图信息
 */
public final class QueryIntentInfo extends Message<QueryIntentInfo, QueryIntentInfo.Builder> {
  /**
   * Single codec passed to the superclass; IntentTag.ADAPTER handles each list element inside it.
   */
  public static final ProtoAdapter<QueryIntentInfo> ADAPTER = new ProtoAdapter_QueryIntentInfo();

  private static final long serialVersionUID = 0L;

  /**
   * 意图标签
   */
  @WireField(
      tag = 1,
      adapter = "com.ixtavio.acs.mixapi.proto.IntentTag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<IntentTag> intentTag;

  public QueryIntentInfo(List<IntentTag> intentTag) {
    this(intentTag, ByteString.EMPTY);
  }

  public QueryIntentInfo(List<IntentTag> intentTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies into an immutable list, so the builder or caller can keep changing its own list
    // without affecting this message.
    this.intentTag = Internal.immutableCopyOf("intentTag", intentTag);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is needed because the message list is immutable and callers may append to
    // builder.intentTag.
    builder.intentTag = Internal.copyOf(intentTag);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryIntentInfo)) return false;
    QueryIntentInfo o = (QueryIntentInfo) other;
    // List equality is element by element and order-sensitive, and the unknown bytes must match as
    // well.
    return unknownFields().equals(o.unknownFields())
        && intentTag.equals(o.intentTag);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + intentTag.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!intentTag.isEmpty()) builder.append(", intentTag=").append(intentTag);
    // With an empty list nothing is appended, and StringBuilder.replace clamps the end index on an
    // empty builder, giving QueryIntentInfo{}.
    return builder.replace(0, 2, "QueryIntentInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QueryIntentInfo, Builder> {
    public List<IntentTag> intentTag;

    public Builder() {
      intentTag = Internal.newMutableList();
    }

    /**
     * 意图标签
     */
    public Builder intentTag(List<IntentTag> intentTag) {
      // Rejects null elements but keeps the caller's list by reference until build() copies it.
      Internal.checkElementsNotNull(intentTag);
      this.intentTag = intentTag;
      return this;
    }

    @Override
    public QueryIntentInfo build() {
      return new QueryIntentInfo(intentTag, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QueryIntentInfo extends ProtoAdapter<QueryIntentInfo> {
    public ProtoAdapter_QueryIntentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryIntentInfo.class, "type.googleapis.com/proto.QueryIntentInfo", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    @Override
    public int encodedSize(QueryIntentInfo value) {
      // Size is the repeated adapter's size for all elements plus the unknown bytes, and it must
      // stay in step with both encode methods.
      return IntentTag.ADAPTER.asRepeated().encodedSizeWithTag(1, value.intentTag)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryIntentInfo value) throws IOException {
      IntentTag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.intentTag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, QueryIntentInfo value) throws IOException {
      // The reverse writer fills from the end, so unknown bytes written first land after the
      // IntentTag entries, matching the forward encode.
      writer.writeBytes(value.unknownFields());
      IntentTag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.intentTag);
    }

    @Override
    public QueryIntentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence decodes one IntentTag and appends it, keeping wire order.
          case 1: builder.intentTag.add(IntentTag.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QueryIntentInfo redact(QueryIntentInfo value) {
      Builder builder = value.newBuilder();
      // Unlike the scalar fields of the other messages, each nested IntentTag is redacted by its
      // own adapter before this message's unknown bytes are dropped.
      Internal.redactElements(builder.intentTag, IntentTag.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
