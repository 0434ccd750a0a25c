/*
 * Holds a set of store-side extension fields and converts them to and from the protobuf wire
 * format through the Wire library. Callers fill a mutable Builder, and its build() freezes the
 * lists and rejects null strings to produce an immutable StoreExt; newBuilder() goes the other way
 * for edits. The nested adapter, exposed as ADAPTER, measures, writes and reads the 22 declared
 * tags, skipping any scalar still at its default of 0 or the empty string and any empty list. Tags
 * it does not recognise are kept as unknown fields and carried through builders, equality and
 * re-encoding, and only redact drops them.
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
import java.util.Objects;

import okio.ByteString;

/**
 * 应用商店ACS扩展字段
 */
public final class StoreExt extends Message<StoreExt, StoreExt.Builder> {
  /**
   * 相关应用id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long relateAppId;

  /**
   * 相关类别id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long relateCatId;

  /**
   * 相关一级类别id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long relateCat1Id;

  /**
   * 相关标签id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long relateTagId;

  /**
   * 第几次刷新
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int refreshTimes;

  /**
   * 已曝光应用列表
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.PACKED
  )
  public final List<Long> exposedApps;

  /**
   * Read and written as an int32: the encoders leave it out when it is 0, and a negative value
   * takes ten bytes on the wire because int32 is sign-extended to 64 bits.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int prSwitch;

  /**
   * 应用下载动作
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int downloadAction;

  /**
   * 应用推荐动作
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int recommendAction;

  /**
   * 预览状态
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int previewStatus;

  /**
   * 应用id列表
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.PACKED
  )
  public final List<Long> appIds;

  /**
   * 算法类型
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String algType;

  /**
   * 算法标识
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String algId;

  /**
   * 渠道号
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String channelId;

  /**
   * 页面来源标记
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long pageSrc;

  /**
   * A string field that is left off the wire when it equals "", and the constructor refuses null,
   * so after build() it is never null.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String expTrans;

  /**
   * 扩展信息
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String extendInfo;

  /**
   * 刷新时已曝光的应用列表
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.PACKED
  )
  public final List<Long> refreshExposeApps;

  /**
   * 页面id
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int pageId;

  /**
   * 支持广告类型
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int supportAdvertiseType;

  /**
   * 相关标签id列表
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> relateTagIds;

  /**
   * 相关二级类别id列表
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> relateSecondCatIds;

  /**
   * Copies the builder's state into final fields; both Builder.build() and the adapter's decode
   * reach the message through here. Scalars need no check because they cannot be null.
   */
  public StoreExt(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.relateAppId = builder.relateAppId;
    this.relateCatId = builder.relateCatId;
    this.relateCat1Id = builder.relateCat1Id;
    this.relateTagId = builder.relateTagId;
    this.refreshTimes = builder.refreshTimes;
    // Each list goes through Internal.immutableCopyOf, so later edits to the builder's lists do
    // not show in the message; the first argument names the field in the error raised if the list
    // is rejected.
    this.exposedApps = Internal.immutableCopyOf("exposedApps", builder.exposedApps);
    this.prSwitch = builder.prSwitch;
    this.downloadAction = builder.downloadAction;
    this.recommendAction = builder.recommendAction;
    this.previewStatus = builder.previewStatus;
    this.appIds = Internal.immutableCopyOf("appIds", builder.appIds);
    // Each of the five string fields must be non-null. The builder starts them at "", so this
    // throws only when a setter or a direct field write stored null, and the
    // IllegalArgumentException then stops build().
    if (builder.algType == null) {
      throw new IllegalArgumentException("builder.algType == null");
    }
    this.algType = builder.algType;
    if (builder.algId == null) {
      throw new IllegalArgumentException("builder.algId == null");
    }
    this.algId = builder.algId;
    if (builder.channelId == null) {
      throw new IllegalArgumentException("builder.channelId == null");
    }
    this.channelId = builder.channelId;
    this.pageSrc = builder.pageSrc;
    if (builder.expTrans == null) {
      throw new IllegalArgumentException("builder.expTrans == null");
    }
    this.expTrans = builder.expTrans;
    if (builder.extendInfo == null) {
      throw new IllegalArgumentException("builder.extendInfo == null");
    }
    this.extendInfo = builder.extendInfo;
    this.refreshExposeApps = Internal.immutableCopyOf("refreshExposeApps", builder.refreshExposeApps);
    this.pageId = builder.pageId;
    this.supportAdvertiseType = builder.supportAdvertiseType;
    this.relateTagIds = Internal.immutableCopyOf("relateTagIds", builder.relateTagIds);
    this.relateSecondCatIds = Internal.immutableCopyOf("relateSecondCatIds", builder.relateSecondCatIds);
  }

  /**
   * Compares unknown fields first, so two messages that differ only in bytes for unrecognised tags
   * are unequal. Internal.equals boxes the primitives, and lists compare element by element in
   * order, so [1, 2] and [2, 1] differ.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StoreExt)) return false;
    StoreExt o = (StoreExt) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(relateAppId, o.relateAppId)
        && Internal.equals(relateCatId, o.relateCatId)
        && Internal.equals(relateCat1Id, o.relateCat1Id)
        && Internal.equals(relateTagId, o.relateTagId)
        && Internal.equals(refreshTimes, o.refreshTimes)
        && exposedApps.equals(o.exposedApps)
        && Internal.equals(prSwitch, o.prSwitch)
        && Internal.equals(downloadAction, o.downloadAction)
        && Internal.equals(recommendAction, o.recommendAction)
        && Internal.equals(previewStatus, o.previewStatus)
        && appIds.equals(o.appIds)
        && Internal.equals(algType, o.algType)
        && Internal.equals(algId, o.algId)
        && Internal.equals(channelId, o.channelId)
        && Internal.equals(pageSrc, o.pageSrc)
        && Internal.equals(expTrans, o.expTrans)
        && Internal.equals(extendInfo, o.extendInfo)
        && refreshExposeApps.equals(o.refreshExposeApps)
        && Internal.equals(pageId, o.pageId)
        && Internal.equals(supportAdvertiseType, o.supportAdvertiseType)
        && relateTagIds.equals(o.relateTagIds)
        && relateSecondCatIds.equals(o.relateSecondCatIds);
  }

  /**
   * Caches the result in the hashCode field inherited from Message, which starts at 0. Because 0
   * also means "not computed", a message whose hash works out to exactly 0 is rehashed on every
   * call. Fields fold in the same order as equals, and each step multiplies by 37 with int
   * overflow wrapping, so equal messages give equal hashes.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      int hash = unknownFields().hashCode();
      hash = (hash * 37) + Long.hashCode(relateAppId);
      hash = (hash * 37) + Long.hashCode(relateCatId);
      hash = (hash * 37) + Long.hashCode(relateCat1Id);
      hash = (hash * 37) + Long.hashCode(relateTagId);
      hash = (hash * 37) + Integer.hashCode(refreshTimes);
      hash = (hash * 37) + exposedApps.hashCode();
      hash = (hash * 37) + Integer.hashCode(prSwitch);
      hash = (hash * 37) + Integer.hashCode(downloadAction);
      hash = (hash * 37) + Integer.hashCode(recommendAction);
      hash = (hash * 37) + Integer.hashCode(previewStatus);
      hash = (hash * 37) + appIds.hashCode();
      hash = (hash * 37) + (algType != null ? algType.hashCode() : 0);
      hash = (hash * 37) + (algId != null ? algId.hashCode() : 0);
      hash = (hash * 37) + (channelId != null ? channelId.hashCode() : 0);
      hash = (hash * 37) + Long.hashCode(pageSrc);
      hash = (hash * 37) + (expTrans != null ? expTrans.hashCode() : 0);
      hash = (hash * 37) + (extendInfo != null ? extendInfo.hashCode() : 0);
      hash = (hash * 37) + refreshExposeApps.hashCode();
      hash = (hash * 37) + Integer.hashCode(pageId);
      hash = (hash * 37) + Integer.hashCode(supportAdvertiseType);
      hash = (hash * 37) + relateTagIds.hashCode();
      hash = (hash * 37) + relateSecondCatIds.hashCode();
      result = hash;
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds "field=value" entries, each prefixed with ", ". Scalars print even at 0, empty lists
   * are left out, and strings pass through Internal.sanitize before being appended.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // relateAppId is always appended first, so the buffer always begins with ", ". The final
    // replace relies on this to swap those two characters for the header; for relateAppId=5 the
    // text starts "StoreExt{relateAppId=5, relateCatId=0".
    builder.append(", relateAppId=").append(relateAppId);
    builder.append(", relateCatId=").append(relateCatId);
    builder.append(", relateCat1Id=").append(relateCat1Id);
    builder.append(", relateTagId=").append(relateTagId);
    builder.append(", refreshTimes=").append(refreshTimes);
    if (!exposedApps.isEmpty()) builder.append(", exposedApps=").append(exposedApps);
    builder.append(", prSwitch=").append(prSwitch);
    builder.append(", downloadAction=").append(downloadAction);
    builder.append(", recommendAction=").append(recommendAction);
    builder.append(", previewStatus=").append(previewStatus);
    if (!appIds.isEmpty()) builder.append(", appIds=").append(appIds);
    if (algType != null) builder.append(", algType=").append(Internal.sanitize(algType));
    if (algId != null) builder.append(", algId=").append(Internal.sanitize(algId));
    if (channelId != null) builder.append(", channelId=").append(Internal.sanitize(channelId));
    builder.append(", pageSrc=").append(pageSrc);
    if (expTrans != null) builder.append(", expTrans=").append(Internal.sanitize(expTrans));
    if (extendInfo != null) builder.append(", extendInfo=").append(Internal.sanitize(extendInfo));
    if (!refreshExposeApps.isEmpty()) builder.append(", refreshExposeApps=").append(refreshExposeApps);
    builder.append(", pageId=").append(pageId);
    builder.append(", supportAdvertiseType=").append(supportAdvertiseType);
    if (!relateTagIds.isEmpty()) builder.append(", relateTagIds=").append(relateTagIds);
    if (!relateSecondCatIds.isEmpty()) builder.append(", relateSecondCatIds=").append(relateSecondCatIds);
    return builder.replace(0, 2, "StoreExt{").append('}').toString();
  }

  /**
   * Returns a builder preloaded with this message's values, so a caller can change a few fields
   * and build a new message. Lists are copied into fresh mutable lists with Internal.copyOf
   * because the message's own lists are immutable and callers may add to builder lists. Strings
   * are immutable and are shared. Unknown fields travel along so they survive the round trip.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.relateAppId = relateAppId;
    builder.relateCatId = relateCatId;
    builder.relateCat1Id = relateCat1Id;
    builder.relateTagId = relateTagId;
    builder.refreshTimes = refreshTimes;
    builder.exposedApps = Internal.copyOf(exposedApps);
    builder.prSwitch = prSwitch;
    builder.downloadAction = downloadAction;
    builder.recommendAction = recommendAction;
    builder.previewStatus = previewStatus;
    builder.appIds = Internal.copyOf(appIds);
    builder.algType = algType;
    builder.algId = algId;
    builder.channelId = channelId;
    builder.pageSrc = pageSrc;
    builder.expTrans = expTrans;
    builder.extendInfo = extendInfo;
    builder.refreshExposeApps = Internal.copyOf(refreshExposeApps);
    builder.pageId = pageId;
    builder.supportAdvertiseType = supportAdvertiseType;
    builder.relateTagIds = Internal.copyOf(relateTagIds);
    builder.relateSecondCatIds = Internal.copyOf(relateSecondCatIds);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * One shared codec, handed to Message by every constructor call; encode, decode and redact for
   * this type all go through it.
   */
  public static final ProtoAdapter<StoreExt> ADAPTER = new ProtoAdapter_StoreExt();

  /**
   * Message is serializable; the fixed value pins the serialization version at 0 instead of
   * letting Java compute it from the class shape.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Mutable staging area whose public fields and fluent setters feed the StoreExt constructor. The
   * list setters check elements for null but store the very list passed in, so edits the caller
   * makes to it before build() are picked up; build() then takes an immutable copy.
   */
  public static final class Builder extends Message.Builder<StoreExt, Builder> {
    public long relateAppId;

    public long relateCatId;

    public long relateCat1Id;

    public long relateTagId;

    public int refreshTimes;

    /**
     * Starts as an empty mutable list so that decode can append each tag 6 value to it directly.
     */
    public List<Long> exposedApps;

    public int prSwitch;

    public int downloadAction;

    public int recommendAction;

    public int previewStatus;

    public List<Long> appIds;

    /**
     * Starts at ""; storing null here or in any of the other four string fields makes build()
     * throw.
     */
    public String algType;

    public String algId;

    public String channelId;

    /**
     * Written as int64, so a negative value costs ten varint bytes plus a two-byte key, because
     * tag 16 and above no longer fit in a one-byte key.
     */
    public long pageSrc;

    public String expTrans;

    public String extendInfo;

    public List<Long> refreshExposeApps;

    public int pageId;

    public int supportAdvertiseType;

    /**
     * Holds uint32 values in Integer, so a wire value above 2147483647 decodes to a negative int
     * that carries the same 32 bits.
     */
    public List<Integer> relateTagIds;

    public List<Integer> relateSecondCatIds;

    /**
     * Sets every field to the same default the encoders test to decide what to skip. A builder
     * built untouched therefore encodes to zero bytes, and its empty strings pass the
     * constructor's null checks.
     */
    public Builder() {
      relateAppId = 0L;
      relateCatId = 0L;
      relateCat1Id = 0L;
      relateTagId = 0L;
      refreshTimes = 0;
      exposedApps = Internal.newMutableList();
      prSwitch = 0;
      downloadAction = 0;
      recommendAction = 0;
      previewStatus = 0;
      appIds = Internal.newMutableList();
      algType = "";
      algId = "";
      channelId = "";
      pageSrc = 0L;
      expTrans = "";
      extendInfo = "";
      refreshExposeApps = Internal.newMutableList();
      pageId = 0;
      supportAdvertiseType = 0;
      relateTagIds = Internal.newMutableList();
      relateSecondCatIds = Internal.newMutableList();
    }

    /**
     * Accepts null without complaint; the failure surfaces only when build() runs the constructor.
     */
    public Builder algId(String algId) {
      this.algId = algId;
      return this;
    }

    public Builder algType(String algType) {
      this.algType = algType;
      return this;
    }

    /**
     * Checks the elements for null and keeps the given list itself, not a copy, so the caller's
     * later edits to that list before build() reach the message.
     */
    public Builder appIds(List<Long> appIds) {
      Internal.checkElementsNotNull(appIds);
      this.appIds = appIds;
      return this;
    }

    public Builder channelId(String channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder downloadAction(int downloadAction) {
      this.downloadAction = downloadAction;
      return this;
    }

    public Builder expTrans(String expTrans) {
      this.expTrans = expTrans;
      return this;
    }

    public Builder exposedApps(List<Long> exposedApps) {
      Internal.checkElementsNotNull(exposedApps);
      this.exposedApps = exposedApps;
      return this;
    }

    public Builder extendInfo(String extendInfo) {
      this.extendInfo = extendInfo;
      return this;
    }

    public Builder pageId(int pageId) {
      this.pageId = pageId;
      return this;
    }

    public Builder pageSrc(long pageSrc) {
      this.pageSrc = pageSrc;
      return this;
    }

    public Builder prSwitch(int prSwitch) {
      this.prSwitch = prSwitch;
      return this;
    }

    public Builder previewStatus(int previewStatus) {
      this.previewStatus = previewStatus;
      return this;
    }

    public Builder recommendAction(int recommendAction) {
      this.recommendAction = recommendAction;
      return this;
    }

    public Builder refreshExposeApps(List<Long> refreshExposeApps) {
      Internal.checkElementsNotNull(refreshExposeApps);
      this.refreshExposeApps = refreshExposeApps;
      return this;
    }

    public Builder refreshTimes(int refreshTimes) {
      this.refreshTimes = refreshTimes;
      return this;
    }

    public Builder relateAppId(long relateAppId) {
      this.relateAppId = relateAppId;
      return this;
    }

    public Builder relateCat1Id(long relateCat1Id) {
      this.relateCat1Id = relateCat1Id;
      return this;
    }

    public Builder relateCatId(long relateCatId) {
      this.relateCatId = relateCatId;
      return this;
    }

    public Builder relateSecondCatIds(List<Integer> relateSecondCatIds) {
      Internal.checkElementsNotNull(relateSecondCatIds);
      this.relateSecondCatIds = relateSecondCatIds;
      return this;
    }

    public Builder relateTagId(long relateTagId) {
      this.relateTagId = relateTagId;
      return this;
    }

    public Builder relateTagIds(List<Integer> relateTagIds) {
      Internal.checkElementsNotNull(relateTagIds);
      this.relateTagIds = relateTagIds;
      return this;
    }

    public Builder supportAdvertiseType(int supportAdvertiseType) {
      this.supportAdvertiseType = supportAdvertiseType;
      return this;
    }

    /**
     * Hands this builder and any unknown-field bytes collected through addUnknownFields to the
     * constructor, which copies the lists and enforces the non-null strings.
     */
    @Override
    public StoreExt build() {
      return new StoreExt(this, super.buildUnknownFields());
    }
  }

  /**
   * Codec for StoreExt. It declares the message as length-delimited proto3 and gives the base
   * adapter its type URL and .proto path.
   */
  private static final class ProtoAdapter_StoreExt extends ProtoAdapter<StoreExt> {
    public ProtoAdapter_StoreExt() {
      super(FieldEncoding.LENGTH_DELIMITED, StoreExt.class, "type.googleapis.com/proto.cpd.StoreExt", Syntax.PROTO_3, null, "cpd/StoreExt.proto");
    }

    /**
     * Sums the bytes that encode will write, each scalar counting key plus value only when it
     * differs from its default. For example, relateAppId=300 adds 3 bytes (one key byte and two
     * varint bytes), and refreshTimes=-1 adds 11. exposedApps=[1, 300] adds 5: a key byte, a
     * length byte of 3, then 1 and 2 payload bytes.
     */
    @Override
    public int encodedSize(StoreExt value) {
      // Objects.equals boxes the primitive and compares it with a boxed zero of the same type. The
      // L suffix on the long fields matters, since a Long never equals an Integer 0 and the field
      // would then always be written.
      return (!Objects.equals(value.relateAppId, 0L) ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.relateAppId) : 0)
          + (!Objects.equals(value.relateCatId, 0L) ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.relateCatId) : 0)
          + (!Objects.equals(value.relateCat1Id, 0L) ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.relateCat1Id) : 0)
          + (!Objects.equals(value.relateTagId, 0L) ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.relateTagId) : 0)
          + (!Objects.equals(value.refreshTimes, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.refreshTimes) : 0)
          + ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(6, value.exposedApps)
          + (!Objects.equals(value.prSwitch, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.prSwitch) : 0)
          + (!Objects.equals(value.downloadAction, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.downloadAction) : 0)
          + (!Objects.equals(value.recommendAction, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.recommendAction) : 0)
          + (!Objects.equals(value.previewStatus, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.previewStatus) : 0)
          + ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(11, value.appIds)
          + (!Objects.equals(value.algType, "") ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.algType) : 0)
          + (!Objects.equals(value.algId, "") ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.algId) : 0)
          + (!Objects.equals(value.channelId, "") ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.channelId) : 0)
          + (!Objects.equals(value.pageSrc, 0L) ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.pageSrc) : 0)
          + (!Objects.equals(value.expTrans, "") ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.expTrans) : 0)
          + (!Objects.equals(value.extendInfo, "") ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.extendInfo) : 0)
          + ProtoAdapter.UINT64.asPacked().encodedSizeWithTag(19, value.refreshExposeApps)
          + (!Objects.equals(value.pageId, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.pageId) : 0)
          + (!Objects.equals(value.supportAdvertiseType, 0) ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.supportAdvertiseType) : 0)
          + ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(22, value.relateTagIds)
          + ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(23, value.relateSecondCatIds)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, then appends the unknown-field bytes unchanged, so a
     * message that is decoded and re-encoded keeps tags it did not recognise. Each guard must
     * match the one in encodedSize, or the length prefix an enclosing message writes would not fit
     * the bytes that follow.
     */
    @Override
    public void encode(ProtoWriter writer, StoreExt value) throws IOException {
      if (!Objects.equals(value.relateAppId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.relateAppId);
      }
      if (!Objects.equals(value.relateCatId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.relateCatId);
      }
      if (!Objects.equals(value.relateCat1Id, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.relateCat1Id);
      }
      if (!Objects.equals(value.relateTagId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.relateTagId);
      }
      if (!Objects.equals(value.refreshTimes, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.refreshTimes);
      }
      // Packed list: one key, a byte length, then the varints back to back; an empty list writes
      // nothing at all.
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 6, value.exposedApps);
      if (!Objects.equals(value.prSwitch, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.prSwitch);
      }
      if (!Objects.equals(value.downloadAction, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.downloadAction);
      }
      if (!Objects.equals(value.recommendAction, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.recommendAction);
      }
      if (!Objects.equals(value.previewStatus, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 10, value.previewStatus);
      }
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 11, value.appIds);
      if (!Objects.equals(value.algType, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.algType);
      }
      if (!Objects.equals(value.algId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.algId);
      }
      if (!Objects.equals(value.channelId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.channelId);
      }
      if (!Objects.equals(value.pageSrc, 0L)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 16, value.pageSrc);
      }
      if (!Objects.equals(value.expTrans, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 17, value.expTrans);
      }
      if (!Objects.equals(value.extendInfo, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.extendInfo);
      }
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 19, value.refreshExposeApps);
      if (!Objects.equals(value.pageId, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 20, value.pageId);
      }
      if (!Objects.equals(value.supportAdvertiseType, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.supportAdvertiseType);
      }
      ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 22, value.relateTagIds);
      ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 23, value.relateSecondCatIds);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Same fields and guards as the forward encoder, but in reverse order with tag 1 last, because
     * ReverseProtoWriter fills its buffer from the end. The finished bytes come out in the same
     * order as the forward encoder's, so a field added to one encoder belongs at the matching spot
     * in the other.
     */
    @Override
    public void encode(ReverseProtoWriter writer, StoreExt value) throws IOException {
      // Unknown fields go first here so that they end up last in the finished bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 23, value.relateSecondCatIds);
      ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 22, value.relateTagIds);
      if (!Objects.equals(value.supportAdvertiseType, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 21, value.supportAdvertiseType);
      }
      if (!Objects.equals(value.pageId, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 20, value.pageId);
      }
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 19, value.refreshExposeApps);
      if (!Objects.equals(value.extendInfo, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.extendInfo);
      }
      if (!Objects.equals(value.expTrans, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 17, value.expTrans);
      }
      if (!Objects.equals(value.pageSrc, 0L)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 16, value.pageSrc);
      }
      if (!Objects.equals(value.channelId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.channelId);
      }
      if (!Objects.equals(value.algId, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.algId);
      }
      if (!Objects.equals(value.algType, "")) {
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.algType);
      }
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 11, value.appIds);
      if (!Objects.equals(value.previewStatus, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 10, value.previewStatus);
      }
      if (!Objects.equals(value.recommendAction, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.recommendAction);
      }
      if (!Objects.equals(value.downloadAction, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.downloadAction);
      }
      if (!Objects.equals(value.prSwitch, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.prSwitch);
      }
      ProtoAdapter.UINT64.asPacked().encodeWithTag(writer, 6, value.exposedApps);
      if (!Objects.equals(value.refreshTimes, 0)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.refreshTimes);
      }
      if (!Objects.equals(value.relateTagId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.relateTagId);
      }
      if (!Objects.equals(value.relateCat1Id, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.relateCat1Id);
      }
      if (!Objects.equals(value.relateCatId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.relateCatId);
      }
      if (!Objects.equals(value.relateAppId, 0L)) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.relateAppId);
      }
    }

    /**
     * Starts from a fresh builder holding the defaults, so any tag absent from the input keeps 0
     * or "". The token from beginMessage must be given back to endMessageAndGetUnknownFields to
     * close this nesting level, and nextTag yields -1 once this message's bytes are used up.
     */
    @Override
    public StoreExt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar cases go through the setters and overwrite, so if a tag appears twice the last
          // value wins. UINT64 values above 9223372036854775807 arrive as negative longs with the
          // same bits.
          case 1: builder.relateAppId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.relateCatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.relateCat1Id(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.relateTagId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.refreshTimes(ProtoAdapter.INT32.decode(reader)); break;
          // List cases append instead of replacing, so values for the same tag accumulate across
          // the input in arrival order.
          case 6: builder.exposedApps.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.prSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.downloadAction(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.recommendAction(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.previewStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.appIds.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 12: builder.algType(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.algId(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.channelId(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.pageSrc(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.expTrans(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.extendInfo(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.refreshExposeApps.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 20: builder.pageId(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.supportAdvertiseType(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.relateTagIds.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 23: builder.relateSecondCatIds.add(ProtoAdapter.UINT32.decode(reader)); break;
          // Tags with no case, whatever their wire type, are read past and recorded so that the
          // encoders can write them back.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the captured unknown bytes before build(), so they become part of the message,
      // its equality and its hash.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Clears only the unknown fields. No declared field is marked redacted here, so every known
     * value, strings and lists included, stays in the result.
     */
    @Override
    public StoreExt redact(StoreExt value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
