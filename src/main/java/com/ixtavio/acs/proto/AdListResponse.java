/*
 * Holds an immutable response message and converts it to and from the protocol buffer wire format
 * through the Wire runtime. It carries a status code and message, repeated AdInfo and Topic
 * entries, timing and count values, an optional nested SdkRespConfig, a repeated list of int64 ids
 * and a boolean flag. The adapter's decode appends repeated entries straight into a fresh
 * Builder's lists and then calls build. The constructor turns every list into an immutable
 * non-null copy, which lets equals, hashCode and toString use the lists without null checks.
 * Unrecognized tags are kept as raw bytes and written back on encode.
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
import java.util.List;

import okio.ByteString;

public final class AdListResponse extends Message<AdListResponse, AdListResponse.Builder> {
  public static final ProtoAdapter<AdListResponse> ADAPTER = new ProtoAdapter_AdListResponse();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  public static final Long DEFAULT_LASTPREFETCHTIME = 0L;

  public static final Integer DEFAULT_PREFETCHPICCNT = 0;

  public static final String DEFAULT_RESPONSE_ID = "";

  /**
   * Nothing in this class applies this value. A response without tag 8 decodes with interval null
   * rather than 300, so readers needing 300 must fall back to this constant, as with the other
   * DEFAULT_ constants.
   */
  public static final Integer DEFAULT_INTERVAL = 300;

  public static final Boolean DEFAULT_ISREQUESTNEWSERVER = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.acs.proto.AdInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdInfo> adList;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long lastPreFetchTime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer preFetchPicCnt;

  /**
   * Tag 7 follows tag 5, and no field here uses tag 6 or 11, so the decoder keeps those tags as
   * unknown bytes instead of dropping them.
   */
  @WireField(
	      tag = 7,
	      adapter = "com.squareup.wire.ProtoAdapter#STRING"
	  )
  public final String response_id;
  
  @WireField(
	      tag = 8,
	      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interval;

  @WireField(
	      tag = 9,
	      adapter = "com.ixtavio.acs.proto.Topic#ADAPTER",
	      label = WireField.Label.REPEATED
  )
  public final List<Topic> topic;


  @WireField(
      tag = 10,
      adapter = "com.ixtavio.acs.proto.SdkRespConfig#ADAPTER"
  )
  public final SdkRespConfig sdkRespConfig;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> invalidAdIds;

  @WireField(
          tag = 13,
          adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isRequestNewServer;

  public AdListResponse(Integer code, String msg, List<AdInfo> adList, Long lastPreFetchTime, Integer preFetchPicCnt,
      String response_id, Integer interval, List<Topic> topic, SdkRespConfig sdkRespConfig, List<Long> invalidAdIds, Boolean isRequestNewServer) {
    this(code, msg, adList, lastPreFetchTime, preFetchPicCnt, response_id, interval, topic, sdkRespConfig, invalidAdIds, isRequestNewServer, ByteString.EMPTY);
  }

  /**
   * Each list goes through Internal.immutableCopyOf, which rejects a null list with an exception
   * naming the field and stores a read-only copy, so later changes to the caller's list do not
   * reach this message.
   */
  public AdListResponse(Integer code, String msg, List<AdInfo> adList, Long lastPreFetchTime, Integer preFetchPicCnt,
      String response_id, Integer interval, List<Topic> topic, SdkRespConfig sdkRespConfig, List<Long> invalidAdIds, Boolean isRequestNewServer, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.msg = msg;
    this.adList = Internal.immutableCopyOf("adList", adList);
    this.lastPreFetchTime = lastPreFetchTime;
    this.preFetchPicCnt = preFetchPicCnt;
    this.response_id = response_id;
    this.interval = interval;
    this.topic = Internal.immutableCopyOf("topic", topic);
    this.sdkRespConfig = sdkRespConfig;
    this.invalidAdIds = Internal.immutableCopyOf("invalidAdIds", invalidAdIds);
    this.isRequestNewServer = isRequestNewServer;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.msg = msg;
    // copyOf hands the builder mutable copies, so adding to builder.adList, topic or invalidAdIds
    // leaves this message's lists unchanged.
    builder.adList = Internal.copyOf(adList);
    builder.lastPreFetchTime = lastPreFetchTime;
    builder.preFetchPicCnt = preFetchPicCnt;
    builder.response_id = response_id;
    builder.interval = interval;
    builder.topic = Internal.copyOf(topic);
    builder.sdkRespConfig = sdkRespConfig;
    builder.invalidAdIds = Internal.copyOf(invalidAdIds);
    builder.isRequestNewServer = isRequestNewServer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdListResponse)) return false;
    AdListResponse o = (AdListResponse) other;
    // The three lists are compared with plain equals because the constructor guarantees they are
    // non-null. The nullable fields go through Internal.equals, which treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(msg, o.msg)
        && adList.equals(o.adList)
        && Internal.equals(lastPreFetchTime, o.lastPreFetchTime)
        && Internal.equals(preFetchPicCnt, o.preFetchPicCnt)
        && Internal.equals(response_id, o.response_id)
        && Internal.equals(interval, o.interval)
        && (topic.equals(o.topic))
        && Internal.equals(sdkRespConfig, o.sdkRespConfig)
        && invalidAdIds.equals(o.invalidAdIds)
        && Internal.equals(isRequestNewServer, o.isRequestNewServer);
  }

  @Override
  public int hashCode() {
    // The result is cached in the superclass field, and 0 means not yet computed. Lists are hashed
    // directly since they are never null, while each null singular field adds 0 before the next
    // multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + adList.hashCode();
      result = result * 37 + (lastPreFetchTime != null ? lastPreFetchTime.hashCode() : 0);
      result = result * 37 + (preFetchPicCnt != null ? preFetchPicCnt.hashCode() : 0);
      result = result * 37 + (response_id != null ? response_id.hashCode() : 0);
      result = result * 37 + (interval != null ? interval.hashCode() : 0);
      result = result * 37 +topic.hashCode();
      result = result * 37 + (sdkRespConfig != null ? sdkRespConfig.hashCode() : 0);
      result = result * 37 + invalidAdIds.hashCode();
      result = result * 37 + (isRequestNewServer != null ? isRequestNewServer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (msg != null) builder.append(", msg=").append(Internal.sanitize(msg));
    if (!adList.isEmpty()) builder.append(", adList=").append(adList);
    if (lastPreFetchTime != null) builder.append(", lastPreFetchTime=").append(lastPreFetchTime);
    if (preFetchPicCnt != null) builder.append(", preFetchPicCnt=").append(preFetchPicCnt);
    if (response_id != null) builder.append(", response_id=").append(Internal.sanitize(response_id));
    if (interval != null) builder.append(", interval=").append(interval);
    if (!topic.isEmpty()) builder.append(", topic=").append(topic);
    if (sdkRespConfig != null) builder.append(", sdkRespConfig=").append(sdkRespConfig);
    if (!invalidAdIds.isEmpty()) builder.append(", invalidAdIds=").append(invalidAdIds);
    if (isRequestNewServer != null)  builder.append(", isRequestNewServer=").append(isRequestNewServer);
    // Null fields and empty lists are left out, and the leading ", " of the first entry becomes
    // the class name. With only code=0 and msg "ok" set, the text is AdListResponse{code=0,
    // msg=ok}.
    return builder.replace(0, 2, "AdListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdListResponse, Builder> {
    public Integer code;

    public String msg;

    public List<AdInfo> adList;

    public Long lastPreFetchTime;

    public Integer preFetchPicCnt;

    public String response_id;

    public Integer interval;

    public List<Topic> topic;

    public SdkRespConfig sdkRespConfig;

    public List<Long> invalidAdIds;

    public Boolean isRequestNewServer;


    /**
     * The lists start empty and mutable so decode can call add on them directly for each repeated
     * tag.
     */
    public Builder() {
      adList = Internal.newMutableList();
      topic = Internal.newMutableList();
      invalidAdIds = Internal.newMutableList();
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder adList(List<AdInfo> adList) {
      // checkElementsNotNull rejects a null list or any null element. The list is then stored as
      // given, not copied, and build makes the immutable copy.
      Internal.checkElementsNotNull(adList);
      this.adList = adList;
      return this;
    }

    public Builder lastPreFetchTime(Long lastPreFetchTime) {
      this.lastPreFetchTime = lastPreFetchTime;
      return this;
    }

    public Builder preFetchPicCnt(Integer preFetchPicCnt) {
      this.preFetchPicCnt = preFetchPicCnt;
      return this;
    }

    public Builder response_id(String response_id) {
      this.response_id = response_id;
      return this;
    }

    public Builder interval(Integer interval) { this.interval = interval; return this; }

    public Builder topic(List<Topic> topic) {
      Internal.checkElementsNotNull(topic);
      this.topic = topic;
      return this;
    }

    public Builder sdkRespConfig(SdkRespConfig sdkRespConfig) {
      this.sdkRespConfig = sdkRespConfig;
      return this;
    }

    public Builder invalidAdIds(List<Long> invalidAdIds) {
      Internal.checkElementsNotNull(invalidAdIds);
      this.invalidAdIds = invalidAdIds;
      return this;
    }

    public Builder isRequestNewServer(Boolean isRequestNewServer) {
      this.isRequestNewServer = isRequestNewServer;
      return this;
    }

    @Override
    public AdListResponse build() {
      // Because the constructor copies the lists, the same builder can keep changing and be built
      // again without affecting messages it built earlier.
      return new AdListResponse(code, msg, adList, lastPreFetchTime, preFetchPicCnt, response_id, interval, topic, sdkRespConfig, invalidAdIds, isRequestNewServer, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdListResponse extends ProtoAdapter<AdListResponse> {
    public ProtoAdapter_AdListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AdListResponse.class, "type.googleapis.com/AdListResponse", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(AdListResponse value) {
      // A repeated adapter sums one tagged entry per element, and an empty list or a null singular
      // field adds 0, so the total matches the bytes encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
          + AdInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.adList)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.lastPreFetchTime)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.preFetchPicCnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.response_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.interval)
          + Topic.ADAPTER.asRepeated().encodedSizeWithTag(9, value.topic)
          + SdkRespConfig.ADAPTER.encodedSizeWithTag(10, value.sdkRespConfig)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(12, value.invalidAdIds)
          + ProtoAdapter.BOOL.encodedSizeWithTag(13, value.isRequestNewServer)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdListResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      AdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adList);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.lastPreFetchTime);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.preFetchPicCnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.response_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.interval);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.topic);
      // The nested config is written as a length-delimited submessage under tag 10, and nothing is
      // written when it is null.
      SdkRespConfig.ADAPTER.encodeWithTag(writer, 10, value.sdkRespConfig);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 12, value.invalidAdIds);
      ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.isRequestNewServer);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdListResponse value) throws IOException {
      // The reverse writer builds from the back, so fields go in descending tag order after the
      // unknown bytes; the output still reads tag 1 first and the unknown bytes last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.isRequestNewServer);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 12, value.invalidAdIds);
      SdkRespConfig.ADAPTER.encodeWithTag(writer, 10, value.sdkRespConfig);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.topic);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.interval);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.response_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.preFetchPicCnt);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.lastPreFetchTime);
      AdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adList);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
    }

    @Override
    public AdListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence carries one AdInfo and appends it, so the list keeps wire order;
          // tags 9 and 12 are handled the same way.
          case 3: builder.adList.add(AdInfo.ADAPTER.decode(reader)); break;
          case 4: builder.lastPreFetchTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.preFetchPicCnt(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.response_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.interval(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.topic.add(Topic.ADAPTER.decode(reader)); break;
          // If tag 10 appears twice, the later config replaces the earlier one instead of being
          // merged with it.
          case 10: builder.sdkRespConfig(SdkRespConfig.ADAPTER.decode(reader)); break;
          case 12: builder.invalidAdIds.add(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.isRequestNewServer(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags with no case here, including 6 and 11, are buffered by the reader and returned
            // by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdListResponse redact(AdListResponse value) {
      Builder builder = value.newBuilder();
      // redactElements swaps each AdInfo and Topic in the builder's copied lists for its adapter's
      // redacted form. The message passed in stays unchanged because newBuilder made those copies.
      Internal.redactElements(builder.adList, AdInfo.ADAPTER);
      Internal.redactElements(builder.topic, Topic.ADAPTER);
      // The null check is needed because the nested config is optional. The scalar fields and
      // invalidAdIds have nothing to redact and are kept as they are.
      if (builder.sdkRespConfig != null) builder.sdkRespConfig = SdkRespConfig.ADAPTER.redact(builder.sdkRespConfig);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
