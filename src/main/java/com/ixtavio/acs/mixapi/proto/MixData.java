/*
 * Holds one immutable proto3 MixData message, a Builder to assemble it, and a ProtoAdapter that
 * sizes, writes, reads and redacts it in the Wire binary format. Callers fill a Builder, whose
 * constructor preloads proto3 defaults. build() then hands it to the MixData constructor, which
 * rejects null strings or bytes and freezes lists and maps into immutable copies. newBuilder()
 * runs that path in reverse with mutable copies, so an existing message can be edited into a new
 * one. On the wire, encodedSize and both encode methods must skip exactly the same default-valued
 * fields, and decode refills a fresh Builder tag by tag before calling build().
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

/**
 * Immutable once built: every field is final and every collection is an immutable copy, which is
 * what lets hashCode cache its result.
 */
public final class MixData extends Message<MixData, MixData.Builder> {

  /**
   * The one adapter instance for this type; the constructor passes it to the superclass, and it is
   * the entry point for encoding or decoding MixData bytes.
   */
  public static final ProtoAdapter<MixData> ADAPTER = new ProtoAdapter_MixData();

  private static final long serialVersionUID = 0L;

  /**
   * 模块id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String moduleId;

  /**
   * 父模块id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String parModuleId;

  /**
   * 广告位 id 列表
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posIds;

  /**
   * 子模块 id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String enterId;

  /**
   * Bool under tag 5; false is the proto3 default and is never written, so after a round trip
   * false and unset look the same.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean outerChnReq;

  /**
   * Map under tag 6; each entry is written as its own tag-6 record holding one key and one value,
   * so an empty map writes nothing at all.
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * Same string-to-string encoding as ext but under tag 7; decode keeps the two maps apart by tag,
   * so their entries never mix.
   */
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> mediaExps;

  /**
   * 分页参数
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int page;

  /**
   * Plain int32 with no range check anywhere in this class; a negative value is accepted and, as a
   * varint-encoded int32, takes ten bytes on the wire.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int pageSize;

  /**
   * A zero value is treated as unset and left out of the encoding entirely.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int cacheTime;

  /**
   * Repeated strings under tag 11, written unpacked as one record per element in list order;
   * duplicates are kept as they are.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posSize;

  /**
   * Nested message under tag 12; null means absent and is the builder default, and redact runs it
   * through its own adapter.
   */
  @WireField(
      tag = 12,
      adapter = "com.ixtavio.acs.mixapi.proto.OuterChannelReqExt#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final OuterChannelReqExt outerChannelReqExt;

  /**
   * 透传到SDK的信息
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString sdkTransparent;

  /**
   * 标明是否需要 ACS MIX 策略做数据组排序
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean isMixSort;

  /**
   * Repeated nested messages, one length-delimited record per element; redact redacts every
   * element in turn.
   */
  @WireField(
      tag = 15,
      adapter = "com.ixtavio.acs.mixapi.proto.AppReq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AppReq> appItems;

  /**
   * 当前搜索的query
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String query;

  /**
   * int64 under tag 17; 0L is the default and is skipped when encoding.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long enterAppId;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int adCount;

  /**
   * Packed int32 list; equals and hashCode follow list order, so [1, 2] and [2, 1] give different
   * messages.
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> cachedAdIds;

  /**
   * Packed int32 list under tag 20, encoded and decoded the same way as cachedAdIds.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> playedAdIds;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int enforceAdId;

  /**
   * 是否软文内容
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int isAdvertorial;

  /**
   * Packed int32 list under tag 23; an empty list writes no bytes.
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> cachedMatIds;

  /**
   * Third string-to-string map, tag 24; toString prints it raw, without the sanitize step applied
   * to string fields.
   */
  @WireField(
      tag = 24,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> mediaTransparent;

  /**
   * Nested message under tag 25; null means absent, and decode replaces rather than merges on a
   * repeated tag.
   */
  @WireField(
      tag = 25,
      adapter = "com.ixtavio.acs.mixapi.proto.QueryIntentInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final QueryIntentInfo queryIntentInfo;

  /**
   * 广告形式及各种广告形式个数
   */
  @WireField(
      tag = 26,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, Integer> adModeCountMap;

  /**
   * Nested message under tag 27; null means absent and redact passes it through its own adapter.
   */
  @WireField(
      tag = 27,
      adapter = "com.ixtavio.acs.mixapi.proto.Correlation#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Correlation correlation;

  /**
   * Packed int64 list under tag 28; from tag 16 upward the field key needs a two-byte varint, so
   * this block costs at least two bytes of key plus a length.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.PACKED
  )
  public final List<Long> excludeAppIds;

  /**
   * Copies the builder into final fields. Only the five string and bytes fields are null-checked,
   * because the Builder starts them at "" or ByteString.EMPTY, so a null there can only come from
   * a setter call or a direct field assignment. Message-typed fields pass through unchecked and
   * may stay null. The unknownFields bytes go to the superclass so they are written again on
   * encode.
   */
  public MixData(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (builder.moduleId == null) {
      throw new IllegalArgumentException("builder.moduleId == null");
    }
    this.moduleId = builder.moduleId;
    if (builder.parModuleId == null) {
      throw new IllegalArgumentException("builder.parModuleId == null");
    }
    this.parModuleId = builder.parModuleId;
    // Lists and maps are frozen with immutableCopyOf, so later edits to the builder's collections
    // do not reach this message.
    this.posIds = Internal.immutableCopyOf("posIds", builder.posIds);
    if (builder.enterId == null) {
      throw new IllegalArgumentException("builder.enterId == null");
    }
    this.enterId = builder.enterId;
    this.outerChnReq = builder.outerChnReq;
    this.ext = Internal.immutableCopyOf("ext", builder.ext);
    this.mediaExps = Internal.immutableCopyOf("mediaExps", builder.mediaExps);
    this.page = builder.page;
    this.pageSize = builder.pageSize;
    this.cacheTime = builder.cacheTime;
    this.posSize = Internal.immutableCopyOf("posSize", builder.posSize);
    this.outerChannelReqExt = builder.outerChannelReqExt;
    if (builder.sdkTransparent == null) {
      throw new IllegalArgumentException("builder.sdkTransparent == null");
    }
    this.sdkTransparent = builder.sdkTransparent;
    this.isMixSort = builder.isMixSort;
    this.appItems = Internal.immutableCopyOf("appItems", builder.appItems);
    if (builder.query == null) {
      throw new IllegalArgumentException("builder.query == null");
    }
    this.query = builder.query;
    this.enterAppId = builder.enterAppId;
    this.adCount = builder.adCount;
    this.cachedAdIds = Internal.immutableCopyOf("cachedAdIds", builder.cachedAdIds);
    this.playedAdIds = Internal.immutableCopyOf("playedAdIds", builder.playedAdIds);
    this.enforceAdId = builder.enforceAdId;
    this.isAdvertorial = builder.isAdvertorial;
    this.cachedMatIds = Internal.immutableCopyOf("cachedMatIds", builder.cachedMatIds);
    this.mediaTransparent = Internal.immutableCopyOf("mediaTransparent", builder.mediaTransparent);
    this.queryIntentInfo = builder.queryIntentInfo;
    this.adModeCountMap = Internal.immutableCopyOf("adModeCountMap", builder.adModeCountMap);
    this.correlation = builder.correlation;
    this.excludeAppIds = Internal.immutableCopyOf("excludeAppIds", builder.excludeAppIds);
  }

  /**
   * Compares field by field; Internal.equals takes the primitives boxed but still by value, and
   * lists and maps compare by content.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MixData)) return false;
    MixData o = (MixData) other;
    // Unknown fields take part in equality, so two messages with the same declared values but
    // different unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(moduleId, o.moduleId)
        && Internal.equals(parModuleId, o.parModuleId)
        && posIds.equals(o.posIds)
        && Internal.equals(enterId, o.enterId)
        && Internal.equals(outerChnReq, o.outerChnReq)
        && ext.equals(o.ext)
        && mediaExps.equals(o.mediaExps)
        && Internal.equals(page, o.page)
        && Internal.equals(pageSize, o.pageSize)
        && Internal.equals(cacheTime, o.cacheTime)
        && posSize.equals(o.posSize)
        && Internal.equals(outerChannelReqExt, o.outerChannelReqExt)
        && Internal.equals(sdkTransparent, o.sdkTransparent)
        && Internal.equals(isMixSort, o.isMixSort)
        && appItems.equals(o.appItems)
        && Internal.equals(query, o.query)
        && Internal.equals(enterAppId, o.enterAppId)
        && Internal.equals(adCount, o.adCount)
        && cachedAdIds.equals(o.cachedAdIds)
        && playedAdIds.equals(o.playedAdIds)
        && Internal.equals(enforceAdId, o.enforceAdId)
        && Internal.equals(isAdvertorial, o.isAdvertorial)
        && cachedMatIds.equals(o.cachedMatIds)
        && mediaTransparent.equals(o.mediaTransparent)
        && Internal.equals(queryIntentInfo, o.queryIntentInfo)
        && adModeCountMap.equals(o.adModeCountMap)
        && Internal.equals(correlation, o.correlation)
        && excludeAppIds.equals(o.excludeAppIds);
  }

  @Override
  public int hashCode() {
    // hashCode here is the cache field inherited from Message, and 0 means not yet computed. A
    // message whose real hash is 0 is just recomputed on each call, which is harmless because
    // every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds in one field as result * 37 + fieldHash; if the unknown fields hash to h
      // and moduleId is "a" (hash 97), result becomes h * 37 + 97 before parModuleId is added.
      // Reordering these steps changes every hash value but not equality.
      result = result * 37 + (moduleId != null ? moduleId.hashCode() : 0);
      result = result * 37 + (parModuleId != null ? parModuleId.hashCode() : 0);
      result = result * 37 + posIds.hashCode();
      result = result * 37 + (enterId != null ? enterId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(outerChnReq);
      result = result * 37 + ext.hashCode();
      result = result * 37 + mediaExps.hashCode();
      result = result * 37 + Integer.hashCode(page);
      result = result * 37 + Integer.hashCode(pageSize);
      result = result * 37 + Integer.hashCode(cacheTime);
      result = result * 37 + posSize.hashCode();
      result = result * 37 + (outerChannelReqExt != null ? outerChannelReqExt.hashCode() : 0);
      result = result * 37 + (sdkTransparent != null ? sdkTransparent.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(isMixSort);
      result = result * 37 + appItems.hashCode();
      result = result * 37 + (query != null ? query.hashCode() : 0);
      result = result * 37 + Long.hashCode(enterAppId);
      result = result * 37 + Integer.hashCode(adCount);
      result = result * 37 + cachedAdIds.hashCode();
      result = result * 37 + playedAdIds.hashCode();
      result = result * 37 + Integer.hashCode(enforceAdId);
      result = result * 37 + Integer.hashCode(isAdvertorial);
      result = result * 37 + cachedMatIds.hashCode();
      result = result * 37 + mediaTransparent.hashCode();
      result = result * 37 + (queryIntentInfo != null ? queryIntentInfo.hashCode() : 0);
      result = result * 37 + adModeCountMap.hashCode();
      result = result * 37 + (correlation != null ? correlation.hashCode() : 0);
      result = result * 37 + excludeAppIds.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part is appended with a leading ", " and the first two characters are later swapped
    // for the class prefix; the primitive fields are always appended, so the buffer is never empty
    // at that point.
    StringBuilder builder = new StringBuilder();
    // String fields and string lists go through Internal.sanitize, while maps, integer lists and
    // nested messages are appended with their own toString.
    if (moduleId != null) builder.append(", moduleId=").append(Internal.sanitize(moduleId));
    if (parModuleId != null) builder.append(", parModuleId=").append(Internal.sanitize(parModuleId));
    if (!posIds.isEmpty()) builder.append(", posIds=").append(Internal.sanitize(posIds));
    if (enterId != null) builder.append(", enterId=").append(Internal.sanitize(enterId));
    builder.append(", outerChnReq=").append(outerChnReq);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (!mediaExps.isEmpty()) builder.append(", mediaExps=").append(mediaExps);
    builder.append(", page=").append(page);
    builder.append(", pageSize=").append(pageSize);
    builder.append(", cacheTime=").append(cacheTime);
    if (!posSize.isEmpty()) builder.append(", posSize=").append(Internal.sanitize(posSize));
    if (outerChannelReqExt != null) builder.append(", outerChannelReqExt=").append(outerChannelReqExt);
    if (sdkTransparent != null) builder.append(", sdkTransparent=").append(sdkTransparent);
    builder.append(", isMixSort=").append(isMixSort);
    if (!appItems.isEmpty()) builder.append(", appItems=").append(appItems);
    if (query != null) builder.append(", query=").append(Internal.sanitize(query));
    builder.append(", enterAppId=").append(enterAppId);
    builder.append(", adCount=").append(adCount);
    if (!cachedAdIds.isEmpty()) builder.append(", cachedAdIds=").append(cachedAdIds);
    if (!playedAdIds.isEmpty()) builder.append(", playedAdIds=").append(playedAdIds);
    builder.append(", enforceAdId=").append(enforceAdId);
    builder.append(", isAdvertorial=").append(isAdvertorial);
    if (!cachedMatIds.isEmpty()) builder.append(", cachedMatIds=").append(cachedMatIds);
    if (!mediaTransparent.isEmpty()) builder.append(", mediaTransparent=").append(mediaTransparent);
    if (queryIntentInfo != null) builder.append(", queryIntentInfo=").append(queryIntentInfo);
    if (!adModeCountMap.isEmpty()) builder.append(", adModeCountMap=").append(adModeCountMap);
    if (correlation != null) builder.append(", correlation=").append(correlation);
    if (!excludeAppIds.isEmpty()) builder.append(", excludeAppIds=").append(excludeAppIds);
    // For example, moduleId "m" with everything else at its default gives ", moduleId=m,
    // parModuleId=, enterId=, outerChnReq=false, ..." and becomes "MixData{moduleId=m,
    // parModuleId=, enterId=, outerChnReq=false, ...}". Empty strings still print because they are
    // not null.
    return builder.replace(0, 2, "MixData{").append('}').toString();
  }

  /**
   * Reverses the constructor. Collections are copied back into mutable lists and maps, so the
   * builder can be edited without touching this message. Nested messages and the ByteString are
   * handed over by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moduleId = moduleId;
    builder.parModuleId = parModuleId;
    builder.posIds = Internal.copyOf(posIds);
    builder.enterId = enterId;
    builder.outerChnReq = outerChnReq;
    builder.ext = Internal.copyOf(ext);
    builder.mediaExps = Internal.copyOf(mediaExps);
    builder.page = page;
    builder.pageSize = pageSize;
    builder.cacheTime = cacheTime;
    builder.posSize = Internal.copyOf(posSize);
    builder.outerChannelReqExt = outerChannelReqExt;
    builder.sdkTransparent = sdkTransparent;
    builder.isMixSort = isMixSort;
    builder.appItems = Internal.copyOf(appItems);
    builder.query = query;
    builder.enterAppId = enterAppId;
    builder.adCount = adCount;
    builder.cachedAdIds = Internal.copyOf(cachedAdIds);
    builder.playedAdIds = Internal.copyOf(playedAdIds);
    builder.enforceAdId = enforceAdId;
    builder.isAdvertorial = isAdvertorial;
    builder.cachedMatIds = Internal.copyOf(cachedMatIds);
    builder.mediaTransparent = Internal.copyOf(mediaTransparent);
    builder.queryIntentInfo = queryIntentInfo;
    builder.adModeCountMap = Internal.copyOf(adModeCountMap);
    builder.correlation = correlation;
    builder.excludeAppIds = Internal.copyOf(excludeAppIds);
    // Carrying unknownFields over means that decoding, editing and encoding again keeps any tags
    // this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable staging area for one MixData. Its public fields can be assigned directly, which skips
   * the setters' element checks, and nothing is checked for null until build().
   */
  public static final class Builder extends Message.Builder<MixData, Builder> {
    public String moduleId;

    public String parModuleId;

    public List<String> posIds;

    public String enterId;

    public boolean outerChnReq;

    public Map<String, String> ext;

    public Map<String, String> mediaExps;

    public int page;

    public int pageSize;

    public int cacheTime;

    public List<String> posSize;

    public OuterChannelReqExt outerChannelReqExt;

    public ByteString sdkTransparent;

    public boolean isMixSort;

    public List<AppReq> appItems;

    public String query;

    public long enterAppId;

    public int adCount;

    public List<Integer> cachedAdIds;

    public List<Integer> playedAdIds;

    public int enforceAdId;

    public int isAdvertorial;

    public List<Integer> cachedMatIds;

    public Map<String, String> mediaTransparent;

    public QueryIntentInfo queryIntentInfo;

    public Map<Integer, Integer> adModeCountMap;

    public Correlation correlation;

    public List<Long> excludeAppIds;

    /**
     * Preloads proto3 defaults so that a builder left untouched still builds a valid message:
     * empty strings, zero numbers, false flags, ByteString.EMPTY and fresh mutable collections.
     * The three message-typed fields are left null, meaning absent. decode relies on these
     * collections being mutable because it adds to them in place.
     */
    public Builder() {
      moduleId = "";
      parModuleId = "";
      posIds = Internal.newMutableList();
      enterId = "";
      outerChnReq = false;
      ext = Internal.newMutableMap();
      mediaExps = Internal.newMutableMap();
      page = 0;
      pageSize = 0;
      cacheTime = 0;
      posSize = Internal.newMutableList();
      sdkTransparent = ByteString.EMPTY;
      isMixSort = false;
      appItems = Internal.newMutableList();
      query = "";
      enterAppId = 0L;
      adCount = 0;
      cachedAdIds = Internal.newMutableList();
      playedAdIds = Internal.newMutableList();
      enforceAdId = 0;
      isAdvertorial = 0;
      cachedMatIds = Internal.newMutableList();
      mediaTransparent = Internal.newMutableMap();
      adModeCountMap = Internal.newMutableMap();
      excludeAppIds = Internal.newMutableList();
    }

    public Builder adCount(int adCount) {
      this.adCount = adCount;
      return this;
    }

    /**
     * Collection setters check for null elements at once and keep the caller's own instance rather
     * than a copy, so the caller's later edits still show up until build() freezes the collection.
     */
    public Builder adModeCountMap(Map<Integer, Integer> adModeCountMap) {
      Internal.checkElementsNotNull(adModeCountMap);
      this.adModeCountMap = adModeCountMap;
      return this;
    }

    public Builder appItems(List<AppReq> appItems) {
      Internal.checkElementsNotNull(appItems);
      this.appItems = appItems;
      return this;
    }

    public Builder cacheTime(int cacheTime) {
      this.cacheTime = cacheTime;
      return this;
    }

    public Builder cachedAdIds(List<Integer> cachedAdIds) {
      Internal.checkElementsNotNull(cachedAdIds);
      this.cachedAdIds = cachedAdIds;
      return this;
    }

    public Builder cachedMatIds(List<Integer> cachedMatIds) {
      Internal.checkElementsNotNull(cachedMatIds);
      this.cachedMatIds = cachedMatIds;
      return this;
    }

    /**
     * Message-typed setters accept null, which makes the field absent on the wire.
     */
    public Builder correlation(Correlation correlation) {
      this.correlation = correlation;
      return this;
    }

    public Builder enforceAdId(int enforceAdId) {
      this.enforceAdId = enforceAdId;
      return this;
    }

    public Builder enterAppId(long enterAppId) {
      this.enterAppId = enterAppId;
      return this;
    }

    /**
     * String setters accept null without complaint; the failure appears later as
     * IllegalArgumentException from build().
     */
    public Builder enterId(String enterId) {
      this.enterId = enterId;
      return this;
    }

    public Builder excludeAppIds(List<Long> excludeAppIds) {
      Internal.checkElementsNotNull(excludeAppIds);
      this.excludeAppIds = excludeAppIds;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder isAdvertorial(int isAdvertorial) {
      this.isAdvertorial = isAdvertorial;
      return this;
    }

    public Builder isMixSort(boolean isMixSort) {
      this.isMixSort = isMixSort;
      return this;
    }

    public Builder mediaExps(Map<String, String> mediaExps) {
      Internal.checkElementsNotNull(mediaExps);
      this.mediaExps = mediaExps;
      return this;
    }

    public Builder mediaTransparent(Map<String, String> mediaTransparent) {
      Internal.checkElementsNotNull(mediaTransparent);
      this.mediaTransparent = mediaTransparent;
      return this;
    }

    public Builder moduleId(String moduleId) {
      this.moduleId = moduleId;
      return this;
    }

    public Builder outerChannelReqExt(OuterChannelReqExt outerChannelReqExt) {
      this.outerChannelReqExt = outerChannelReqExt;
      return this;
    }

    public Builder outerChnReq(boolean outerChnReq) {
      this.outerChnReq = outerChnReq;
      return this;
    }

    public Builder page(int page) {
      this.page = page;
      return this;
    }

    public Builder pageSize(int pageSize) {
      this.pageSize = pageSize;
      return this;
    }

    public Builder parModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }

    public Builder playedAdIds(List<Integer> playedAdIds) {
      Internal.checkElementsNotNull(playedAdIds);
      this.playedAdIds = playedAdIds;
      return this;
    }

    public Builder posIds(List<String> posIds) {
      Internal.checkElementsNotNull(posIds);
      this.posIds = posIds;
      return this;
    }

    public Builder posSize(List<String> posSize) {
      Internal.checkElementsNotNull(posSize);
      this.posSize = posSize;
      return this;
    }

    public Builder query(String query) {
      this.query = query;
      return this;
    }

    public Builder queryIntentInfo(QueryIntentInfo queryIntentInfo) {
      this.queryIntentInfo = queryIntentInfo;
      return this;
    }

    /**
     * Null is accepted here but makes build() throw, because the constructor requires non-null
     * bytes; use ByteString.EMPTY for no data.
     */
    public Builder sdkTransparent(ByteString sdkTransparent) {
      this.sdkTransparent = sdkTransparent;
      return this;
    }

    /**
     * Passes this builder and the accumulated unknown fields to the MixData constructor, which
     * does every null check and immutable copy.
     */
    @Override
    public MixData build() {
      return new MixData(this, buildUnknownFields());
    }
  }

  /**
   * Holds no state apart from four map adapters created lazily. encodedSize, both encode methods
   * and decode all use tags 1 to 28. The size and encode paths must skip exactly the same default
   * values, or the length prefix computed for an enclosing message would not match the bytes
   * actually written.
   */
  private static final class ProtoAdapter_MixData extends ProtoAdapter<MixData> {
    private ProtoAdapter<Map<String, String>> ext;

    private ProtoAdapter<Map<String, String>> mediaExps;

    private ProtoAdapter<Map<String, String>> mediaTransparent;

    private ProtoAdapter<Map<Integer, Integer>> adModeCountMap;

    public ProtoAdapter_MixData() {
      // Registers the message as length-delimited proto3 with its type URL and the
      // MixRequest.proto source name; no identity instance is supplied.
      super(FieldEncoding.LENGTH_DELIMITED, MixData.class, "type.googleapis.com/proto.MixData", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    /**
     * Sums the tagged size of every field that encode will write. For example, moduleId "ab" costs
     * one key byte (1 << 3 | 2 = 10), one length byte and two data bytes, so 4 bytes.
     */
    @Override
    public int encodedSize(MixData value) {
      int size = 0;
      // This is OMIT_IDENTITY in practice: a field equal to its proto3 default adds nothing, so
      // setting it to "" or 0 cannot be told apart from never setting it once the message is
      // decoded.
      if (!Objects.equals(value.moduleId, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.moduleId);
      }
      if (!Objects.equals(value.parModuleId, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.parModuleId);
      }
      // Repeated, packed and map adapters add nothing for an empty collection, so these lines need
      // no guard.
      size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.posIds);
      if (!Objects.equals(value.enterId, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.enterId);
      }
      // Objects.equals boxes the primitive here, but the comparison is still by value, so false
      // and 0 are skipped.
      if (!Objects.equals(value.outerChnReq, false)) {
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.outerChnReq);
      }
      size += extAdapter().encodedSizeWithTag(6, value.ext);
      size += mediaExpsAdapter().encodedSizeWithTag(7, value.mediaExps);
      if (!Objects.equals(value.page, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.page);
      }
      if (!Objects.equals(value.pageSize, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.pageSize);
      }
      if (!Objects.equals(value.cacheTime, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.cacheTime);
      }
      size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.posSize);
      if (!Objects.equals(value.outerChannelReqExt, null)) {
        size += OuterChannelReqExt.ADAPTER.encodedSizeWithTag(12, value.outerChannelReqExt);
      }
      if (!Objects.equals(value.sdkTransparent, ByteString.EMPTY)) {
        size += ProtoAdapter.BYTES.encodedSizeWithTag(13, value.sdkTransparent);
      }
      if (!Objects.equals(value.isMixSort, false)) {
        size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.isMixSort);
      }
      size += AppReq.ADAPTER.asRepeated().encodedSizeWithTag(15, value.appItems);
      if (!Objects.equals(value.query, "")) {
        size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.query);
      }
      if (!Objects.equals(value.enterAppId, 0L)) {
        size += ProtoAdapter.INT64.encodedSizeWithTag(17, value.enterAppId);
      }
      if (!Objects.equals(value.adCount, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(18, value.adCount);
      }
      // Packed tags write one length-delimited block holding all elements as varints. For example,
      // cachedAdIds [1, 300] costs a two-byte key for tag 19, one length byte, one byte for 1 and
      // two for 300, so 6 bytes.
      size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(19, value.cachedAdIds);
      size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(20, value.playedAdIds);
      if (!Objects.equals(value.enforceAdId, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(21, value.enforceAdId);
      }
      if (!Objects.equals(value.isAdvertorial, 0)) {
        size += ProtoAdapter.INT32.encodedSizeWithTag(22, value.isAdvertorial);
      }
      size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(23, value.cachedMatIds);
      size += mediaTransparentAdapter().encodedSizeWithTag(24, value.mediaTransparent);
      if (!Objects.equals(value.queryIntentInfo, null)) {
        size += QueryIntentInfo.ADAPTER.encodedSizeWithTag(25, value.queryIntentInfo);
      }
      size += adModeCountMapAdapter().encodedSizeWithTag(26, value.adModeCountMap);
      if (!Objects.equals(value.correlation, null)) {
        size += Correlation.ADAPTER.encodedSizeWithTag(27, value.correlation);
      }
      size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(28, value.excludeAppIds);
      // Unknown fields are counted as raw bytes because encode writes them out unchanged.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, MixData value) throws IOException {
      if (!Objects.equals(value.moduleId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
      }
      if (!Objects.equals(value.parModuleId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      }
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.enterId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.enterId);
      }
      if (!Objects.equals(value.outerChnReq, false)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.outerChnReq);
      }
      extAdapter().encodeWithTag(writer, 6, value.ext);
      mediaExpsAdapter().encodeWithTag(writer, 7, value.mediaExps);
      if (!Objects.equals(value.page, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.page);
      }
      if (!Objects.equals(value.pageSize, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pageSize);
      }
      if (!Objects.equals(value.cacheTime, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cacheTime);
      }
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.posSize);
      if (!Objects.equals(value.outerChannelReqExt, null)) {
        OuterChannelReqExt.ADAPTER.encodeWithTag(writer, 12, value.outerChannelReqExt);
      }
      if (!Objects.equals(value.sdkTransparent, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.sdkTransparent);
      }
      if (!Objects.equals(value.isMixSort, false)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isMixSort);
      }
      AppReq.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.appItems);
      if (!Objects.equals(value.query, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 16, value.query);
      }
      if (!Objects.equals(value.enterAppId, 0L)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 17, value.enterAppId);
      }
      if (!Objects.equals(value.adCount, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 18, value.adCount);
      }
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 19, value.cachedAdIds);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 20, value.playedAdIds);
      if (!Objects.equals(value.enforceAdId, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.enforceAdId);
      }
      if (!Objects.equals(value.isAdvertorial, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isAdvertorial);
      }
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 23, value.cachedMatIds);
      mediaTransparentAdapter().encodeWithTag(writer, 24, value.mediaTransparent);
      if (!Objects.equals(value.queryIntentInfo, null)) {
        QueryIntentInfo.ADAPTER.encodeWithTag(writer, 25, value.queryIntentInfo);
      }
      adModeCountMapAdapter().encodeWithTag(writer, 26, value.adModeCountMap);
      if (!Objects.equals(value.correlation, null)) {
        Correlation.ADAPTER.encodeWithTag(writer, 27, value.correlation);
      }
      ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 28, value.excludeAppIds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, MixData value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 28, value.excludeAppIds);
      if (!Objects.equals(value.correlation, null)) {
        Correlation.ADAPTER.encodeWithTag(writer, 27, value.correlation);
      }
      adModeCountMapAdapter().encodeWithTag(writer, 26, value.adModeCountMap);
      if (!Objects.equals(value.queryIntentInfo, null)) {
        QueryIntentInfo.ADAPTER.encodeWithTag(writer, 25, value.queryIntentInfo);
      }
      mediaTransparentAdapter().encodeWithTag(writer, 24, value.mediaTransparent);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 23, value.cachedMatIds);
      if (!Objects.equals(value.isAdvertorial, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isAdvertorial);
      }
      if (!Objects.equals(value.enforceAdId, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.enforceAdId);
      }
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 20, value.playedAdIds);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 19, value.cachedAdIds);
      if (!Objects.equals(value.adCount, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 18, value.adCount);
      }
      if (!Objects.equals(value.enterAppId, 0L)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 17, value.enterAppId);
      }
      if (!Objects.equals(value.query, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 16, value.query);
      }
      AppReq.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.appItems);
      if (!Objects.equals(value.isMixSort, false)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isMixSort);
      }
      if (!Objects.equals(value.sdkTransparent, ByteString.EMPTY)) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.sdkTransparent);
      }
      if (!Objects.equals(value.outerChannelReqExt, null)) {
        OuterChannelReqExt.ADAPTER.encodeWithTag(writer, 12, value.outerChannelReqExt);
      }
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.posSize);
      if (!Objects.equals(value.cacheTime, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cacheTime);
      }
      if (!Objects.equals(value.pageSize, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pageSize);
      }
      if (!Objects.equals(value.page, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.page);
      }
      mediaExpsAdapter().encodeWithTag(writer, 7, value.mediaExps);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      if (!Objects.equals(value.outerChnReq, false)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.outerChnReq);
      }
      if (!Objects.equals(value.enterId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.enterId);
      }
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.parModuleId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      }
      if (!Objects.equals(value.moduleId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
      }
    }

    /**
     * Builds a copy in which nested messages are redacted by their own adapters and unknown fields
     * are dropped. None of MixData's own fields is blanked, so scalars, strings, maps and bytes
     * pass through unchanged.
     */
    @Override
    public MixData redact(MixData value) {
      Builder builder = value.newBuilder();
      if (builder.outerChannelReqExt != null) {
        builder.outerChannelReqExt = OuterChannelReqExt.ADAPTER.redact(builder.outerChannelReqExt);
      }
      // Works in place on the builder's list, which newBuilder made as a mutable copy, so the
      // original message's appItems stay untouched.
      Internal.redactElements(builder.appItems, AppReq.ADAPTER);
      if (builder.queryIntentInfo != null) {
        builder.queryIntentInfo = QueryIntentInfo.ADAPTER.redact(builder.queryIntentInfo);
      }
      if (builder.correlation != null) {
        builder.correlation = Correlation.ADAPTER.redact(builder.correlation);
      }
      // The redacted result therefore never carries tags that this class does not recognise.
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Creates the string-to-string map adapter on first use and keeps it. Every use of the field
     * goes through this getter, so callers never see it null. The other map getters follow the
     * same pattern for their own field.
     */
    private ProtoAdapter<Map<String, String>> extAdapter() {
      if (ext == null) {
        ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return ext;
    }

    private ProtoAdapter<Map<String, String>> mediaExpsAdapter() {
      if (mediaExps == null) {
        mediaExps = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return mediaExps;
    }

    private ProtoAdapter<Map<String, String>> mediaTransparentAdapter() {
      if (mediaTransparent == null) {
        mediaTransparent = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return mediaTransparent;
    }

    /**
     * Same lazy pattern, but with int32 keys and int32 values.
     */
    private ProtoAdapter<Map<Integer, Integer>> adModeCountMapAdapter() {
      if (adModeCountMap == null) {
        adModeCountMap = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32);
      }
      return adModeCountMap;
    }

    @Override
    public MixData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields, which
      // closes this message and collects the skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.moduleId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.parModuleId(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated strings add one element for each occurrence of the tag.
          case 3: builder.posIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.enterId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.outerChnReq(ProtoAdapter.BOOL.decode(reader)); break;
          // Each map entry arrives as its own tag-6 record that decodes to a one-entry map; putAll
          // merges it, so a repeated key keeps the later value.
          case 6: builder.ext.putAll(extAdapter().decode(reader)); break;
          case 7: builder.mediaExps.putAll(mediaExpsAdapter().decode(reader)); break;
          case 8: builder.page(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.pageSize(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.cacheTime(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.posSize.add(ProtoAdapter.STRING.decode(reader)); break;
          // A second occurrence of a message tag replaces the earlier value instead of merging
          // with it.
          case 12: builder.outerChannelReqExt(OuterChannelReqExt.ADAPTER.decode(reader)); break;
          case 13: builder.sdkTransparent(ProtoAdapter.BYTES.decode(reader)); break;
          case 14: builder.isMixSort(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.appItems.add(AppReq.ADAPTER.decode(reader)); break;
          case 16: builder.query(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.enterAppId(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.adCount(ProtoAdapter.INT32.decode(reader)); break;
          // Works for packed and unpacked input: inside a packed block ProtoReader reports tag 19
          // again for each element, so each call adds one element.
          case 19: builder.cachedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.playedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.enforceAdId(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.isAdvertorial(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.cachedMatIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.mediaTransparent.putAll(mediaTransparentAdapter().decode(reader)); break;
          case 25: builder.queryIntentInfo(QueryIntentInfo.ADAPTER.decode(reader)); break;
          case 26: builder.adModeCountMap.putAll(adModeCountMapAdapter().decode(reader)); break;
          case 27: builder.correlation(Correlation.ADAPTER.decode(reader)); break;
          case 28: builder.excludeAppIds.add(ProtoAdapter.INT64.decode(reader)); break;
          // Unknown tags are kept rather than discarded, and they come back out through
          // unknownFields on encode.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // build() cannot fail its null checks here, because the STRING and BYTES adapters never
      // decode to null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
