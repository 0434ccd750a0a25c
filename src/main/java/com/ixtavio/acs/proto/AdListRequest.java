/*
 * Defines an ad-list request as an immutable protobuf message. It is built through a mutable
 * Builder and converted to and from proto2 wire bytes by a ProtoAdapter. Callers fill a Builder
 * and call build(); the constructor then freezes every list and map field into an immutable copy
 * and keeps any unknown field bytes. ProtoAdapter_AdListRequest.decode reads tags into a fresh
 * Builder and builds the message. The two encode methods and encodedSize walk the same fields by
 * tag number, forward or reversed, so they and decode must change together. newBuilder turns a
 * message back into editable form, and redact uses it to strip unknown fields and redact nested
 * messages.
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
import java.util.Map;

import okio.ByteString;

/**
 * 广告列表请求
 */
public final class AdListRequest extends Message<AdListRequest, AdListRequest.Builder> {
  /**
   * The one adapter instance for this type. The constructor hands it to the Message superclass, so
   * encode(), toString-free serialization and ADAPTER.decode all route through the nested adapter
   * class below.
   */
  public static final ProtoAdapter<AdListRequest> ADAPTER = new ProtoAdapter_AdListRequest();

  /**
   * Message instances are Serializable through the Wire base class; this fixed value keeps the
   * serialized form stable only while the field layout stays the same.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode assigns any DEFAULT_ constant, so a field left unset reads
   * as null on the message rather than as this value. Code that wants the proto2 default must
   * substitute the matching constant itself.
   */
  public static final String DEFAULT_IMEI = "";

  public static final String DEFAULT_SSOID = "";

  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_OSVERSION = "";

  public static final String DEFAULT_ROMVERSION = "";

  public static final String DEFAULT_ANDROIDVERSION = "";

  public static final String DEFAULT_SDKVERSION = "";

  public static final String DEFAULT_CHANNEL = "";

  public static final String DEFAULT_SYSTEMID = "";

  public static final String DEFAULT_CATEGORY = "";

  public static final String DEFAULT_APPVERSION = "";

  public static final String DEFAULT_NETWORKID = "";

  public static final String DEFAULT_ENTERID = "";

  public static final String DEFAULT_SHOWSTAT = "";

  /**
   * Boxed Long, unlike the string defaults above, because the matching field is an optional INT64
   * and is held as a nullable wrapper.
   */
  public static final Long DEFAULT_LASTPREFETCHTIME = 0L;

  public static final String DEFAULT_POSID = "";

  public static final Integer DEFAULT_W = 0;

  public static final Integer DEFAULT_H = 0;

  public static final Integer DEFAULT_APPID = 0;

  public static final Integer DEFAULT_POSTYPE = 0;

  public static final String DEFAULT_OUID = "";

  public static final String DEFAULT_DUID = "";

  public static final String DEFAULT_ANID = "";

  public static final Long DEFAULT_APPVERSIONCODE = 0L;

  public static final String DEFAULT_GAID = "";

  public static final Integer DEFAULT_SCENESID = 0;

  public static final String DEFAULT_GUID = "";

  public static final String DEFAULT_REQUESTID = "";

  public static final Integer DEFAULT_REQUESTSOURCE = 0;

  /**
   * The matching field is a nullable Boolean with three states, null, true and false, and only the
   * null state means the tag was absent.
   */
  public static final Boolean DEFAULT_OUIDSTATUS = false;

  /**
   * imei
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imei;

  /**
   * Optional string at tag 2. It stays null when the tag never appears in the input, and encode
   * then writes nothing for it.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ssoId;

  /**
   * 手机型号
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String model;

  /**
   * Optional string at tag 4. It follows the same null-means-absent rule as the other scalar
   * fields.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String osVersion;

  /**
   * ROM版本号
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String romVersion;

  /**
   * 安卓版本
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String androidVersion;

  /**
   * sdk版本
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  /**
   * 渠道号
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel;

  /**
   * 系统标识
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String systemId;

  /**
   * Optional string at tag 10. If decode meets the tag twice, the setter overwrites, so the last
   * occurrence wins.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String category;

  /**
   * 应用版本号
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appVersion;

  /**
   * 网络标识
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String networkId;

  /**
   * Repeated string at tag 13. Each occurrence on the wire adds one element in arrival order, so
   * duplicates are kept. The list is never null after construction, only empty.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pkgNames;

  /**
   * Optional string at tag 14. Like every plain scalar here, it has no default applied when
   * missing.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enterId;

  /**
   * Optional string at tag 15. toString prints it through Internal.sanitize like the other
   * strings.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String showStat;

  /**
   * 上次预加载的时间戳
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long lastPreFetchTime;

  /**
   * posId
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String posId;

  /**
   * Optional INT32 at tag 19, kept as a nullable Integer so an absent tag can be told apart from a
   * sent zero.
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer w;

  /**
   * Optional INT32 at tag 20. It has the same nullable handling as the field above it.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer h;

  /**
   * 应用Id
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer appId;

  /**
   * Optional INT32 at tag 22. A value of 0 is still encoded when it is set, because only null
   * suppresses output.
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer posType;

  /**
   * 广告位Id列表
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> adPosIds;

  /**
   * Nested message at tag 24, read and written by InstantInfo.ADAPTER. redact replaces it with
   * that adapter's redacted copy.
   */
  @WireField(
      tag = 24,
      adapter = "com.ixtavio.acs.proto.InstantInfo#ADAPTER"
  )
  public final InstantInfo instant;

  /**
   * ouId
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ouId;

  /**
   * duId
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String duId;

  /**
   * 系统版本信息
   */
  @WireField(
      tag = 27,
      adapter = "com.ixtavio.acs.proto.SystemInfo#ADAPTER"
  )
  public final SystemInfo systemInfo;

  /**
   * anId
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String anId;

  /**
   * 应用版本code
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long appVersionCode;

  /**
   * 地址信息
   */
  @WireField(
      tag = 30,
      adapter = "com.ixtavio.acs.proto.Location#ADAPTER"
  )
  public final Location location;

  /**
   * 谷歌广告标识id
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gaId;

  /**
   * 广告请求场景
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer scenesId;

  /**
   * 扩展字段
   */
  @WireField(
      tag = 33,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> extInfo;

  /**
   * Optional string at tag 34. It sits between the map at 33 and the list at 35 in every encode
   * and size method.
   */
  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String guId;

  /**
   * Repeated INT32 at tag 35. It is written with asRepeated, not a packed adapter, so each element
   * carries its own tag on the wire.
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> picIds;

  /**
   * Nested message at tag 36, handled by CustomizedParam.ADAPTER in decode, encode, encodedSize
   * and redact.
   */
  @WireField(
      tag = 36,
      adapter = "com.ixtavio.acs.proto.CustomizedParam#ADAPTER"
  )
  public final CustomizedParam customizedParam;

  /**
   * 广告请求唯一id
   */
  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String requestId;

  /**
   * 请求来源
   */
  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer requestSource;

  /**
   * Map from INT32 to INT32 at tag 39. On the wire it is a repeated run of key/value entries
   * produced by the lazily built map adapter.
   */
  @WireField(
      tag = 39,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, Integer> supportCreativeCodes;

  /**
   * Optional BOOL at tag 40. A decoded false is stored as Boolean.FALSE, not null, so it is
   * re-encoded on the next write.
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ouidStatus;

  /**
   * Repeated INT64 at tag 42. Each element costs its own tag plus a varint when encoded.
   */
  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> cachedAdIds;

  /**
   * Repeated INT32 at tag 43 and the highest tag in the message. ReverseProtoWriter encode
   * therefore writes it first among the fields.
   */
  @WireField(
      tag = 43,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> playedAdIds;

  /**
   * Called by Builder.build. Scalar and nested-message references are taken as they are. Every
   * list and map goes through Internal.immutableCopyOf, so later changes to the Builder's
   * collections cannot reach the built message, and the message's collections reject mutation.
   */
  public AdListRequest(Builder builder, ByteString unknownFields) {
    // Passing ADAPTER and the unknown bytes up lets the base class serialize the message and hand
    // the preserved bytes back on re-encode.
    super(ADAPTER, unknownFields);
    this.imei = builder.imei;
    this.ssoId = builder.ssoId;
    this.model = builder.model;
    this.osVersion = builder.osVersion;
    this.romVersion = builder.romVersion;
    this.androidVersion = builder.androidVersion;
    this.sdkVersion = builder.sdkVersion;
    this.channel = builder.channel;
    this.systemId = builder.systemId;
    this.category = builder.category;
    this.appVersion = builder.appVersion;
    this.networkId = builder.networkId;
    this.pkgNames = Internal.immutableCopyOf("pkgNames", builder.pkgNames);
    this.enterId = builder.enterId;
    this.showStat = builder.showStat;
    this.lastPreFetchTime = builder.lastPreFetchTime;
    this.posId = builder.posId;
    this.w = builder.w;
    this.h = builder.h;
    this.appId = builder.appId;
    this.posType = builder.posType;
    this.adPosIds = Internal.immutableCopyOf("adPosIds", builder.adPosIds);
    this.instant = builder.instant;
    this.ouId = builder.ouId;
    this.duId = builder.duId;
    this.systemInfo = builder.systemInfo;
    this.anId = builder.anId;
    this.appVersionCode = builder.appVersionCode;
    this.location = builder.location;
    this.gaId = builder.gaId;
    this.scenesId = builder.scenesId;
    this.extInfo = Internal.immutableCopyOf("extInfo", builder.extInfo);
    this.guId = builder.guId;
    this.picIds = Internal.immutableCopyOf("picIds", builder.picIds);
    this.customizedParam = builder.customizedParam;
    this.requestId = builder.requestId;
    this.requestSource = builder.requestSource;
    this.supportCreativeCodes = Internal.immutableCopyOf("supportCreativeCodes", builder.supportCreativeCodes);
    this.ouidStatus = builder.ouidStatus;
    this.cachedAdIds = Internal.immutableCopyOf("cachedAdIds", builder.cachedAdIds);
    this.playedAdIds = Internal.immutableCopyOf("playedAdIds", builder.playedAdIds);
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut before the long field-by-field comparison below.
    if (other == this) return true;
    if (!(other instanceof AdListRequest)) return false;
    AdListRequest o = (AdListRequest) other;
    // Unknown field bytes take part in equality, so two messages with the same known fields but
    // different unrecognised tags are not equal. Scalars use the null-aware Internal.equals.
    // Collections are compared directly because the constructor guarantees they are non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imei, o.imei)
        && Internal.equals(ssoId, o.ssoId)
        && Internal.equals(model, o.model)
        && Internal.equals(osVersion, o.osVersion)
        && Internal.equals(romVersion, o.romVersion)
        && Internal.equals(androidVersion, o.androidVersion)
        && Internal.equals(sdkVersion, o.sdkVersion)
        && Internal.equals(channel, o.channel)
        && Internal.equals(systemId, o.systemId)
        && Internal.equals(category, o.category)
        && Internal.equals(appVersion, o.appVersion)
        && Internal.equals(networkId, o.networkId)
        && pkgNames.equals(o.pkgNames)
        && Internal.equals(enterId, o.enterId)
        && Internal.equals(showStat, o.showStat)
        && Internal.equals(lastPreFetchTime, o.lastPreFetchTime)
        && Internal.equals(posId, o.posId)
        && Internal.equals(w, o.w)
        && Internal.equals(h, o.h)
        && Internal.equals(appId, o.appId)
        && Internal.equals(posType, o.posType)
        && adPosIds.equals(o.adPosIds)
        && Internal.equals(instant, o.instant)
        && Internal.equals(ouId, o.ouId)
        && Internal.equals(duId, o.duId)
        && Internal.equals(systemInfo, o.systemInfo)
        && Internal.equals(anId, o.anId)
        && Internal.equals(appVersionCode, o.appVersionCode)
        && Internal.equals(location, o.location)
        && Internal.equals(gaId, o.gaId)
        && Internal.equals(scenesId, o.scenesId)
        && extInfo.equals(o.extInfo)
        && Internal.equals(guId, o.guId)
        && picIds.equals(o.picIds)
        && Internal.equals(customizedParam, o.customizedParam)
        && Internal.equals(requestId, o.requestId)
        && Internal.equals(requestSource, o.requestSource)
        && supportCreativeCodes.equals(o.supportCreativeCodes)
        && Internal.equals(ouidStatus, o.ouidStatus)
        && cachedAdIds.equals(o.cachedAdIds)
        && playedAdIds.equals(o.playedAdIds);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, where 0 means not yet computed. If the
    // real hash happens to be 0, it is recomputed on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      // Starting from the unknown-field hash keeps hashCode consistent with equals, which also
      // compares those bytes.
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counted as 0. For
      // example, a running value of 2 followed by a field hash of 5 gives 2*37+5 = 79. Integer
      // overflow simply wraps.
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (ssoId != null ? ssoId.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
      result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
      result = result * 37 + (androidVersion != null ? androidVersion.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (systemId != null ? systemId.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
      result = result * 37 + (networkId != null ? networkId.hashCode() : 0);
      // Lists and maps are never null after construction, so their hashCode is called without a
      // null check.
      result = result * 37 + pkgNames.hashCode();
      result = result * 37 + (enterId != null ? enterId.hashCode() : 0);
      result = result * 37 + (showStat != null ? showStat.hashCode() : 0);
      result = result * 37 + (lastPreFetchTime != null ? lastPreFetchTime.hashCode() : 0);
      result = result * 37 + (posId != null ? posId.hashCode() : 0);
      result = result * 37 + (w != null ? w.hashCode() : 0);
      result = result * 37 + (h != null ? h.hashCode() : 0);
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (posType != null ? posType.hashCode() : 0);
      result = result * 37 + adPosIds.hashCode();
      result = result * 37 + (instant != null ? instant.hashCode() : 0);
      result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
      result = result * 37 + (duId != null ? duId.hashCode() : 0);
      result = result * 37 + (systemInfo != null ? systemInfo.hashCode() : 0);
      result = result * 37 + (anId != null ? anId.hashCode() : 0);
      result = result * 37 + (appVersionCode != null ? appVersionCode.hashCode() : 0);
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + (gaId != null ? gaId.hashCode() : 0);
      result = result * 37 + (scenesId != null ? scenesId.hashCode() : 0);
      result = result * 37 + extInfo.hashCode();
      result = result * 37 + (guId != null ? guId.hashCode() : 0);
      result = result * 37 + picIds.hashCode();
      result = result * 37 + (customizedParam != null ? customizedParam.hashCode() : 0);
      result = result * 37 + (requestId != null ? requestId.hashCode() : 0);
      result = result * 37 + (requestSource != null ? requestSource.hashCode() : 0);
      result = result * 37 + supportCreativeCodes.hashCode();
      result = result * 37 + (ouidStatus != null ? ouidStatus.hashCode() : 0);
      result = result * 37 + cachedAdIds.hashCode();
      result = result * 37 + playedAdIds.hashCode();
      // Stored so later calls skip the whole chain. The message is immutable, so the cached value
      // stays valid.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field appends with a leading ", ", so the first two characters are always a
    // stray separator that the final replace overwrites.
    StringBuilder builder = new StringBuilder();
    // Null fields are skipped entirely, and string values go through Internal.sanitize before
    // being appended.
    if (imei != null) builder.append(", imei=").append(Internal.sanitize(imei));
    if (ssoId != null) builder.append(", ssoId=").append(Internal.sanitize(ssoId));
    if (model != null) builder.append(", model=").append(Internal.sanitize(model));
    if (osVersion != null) builder.append(", osVersion=").append(Internal.sanitize(osVersion));
    if (romVersion != null) builder.append(", romVersion=").append(Internal.sanitize(romVersion));
    if (androidVersion != null) builder.append(", androidVersion=").append(Internal.sanitize(androidVersion));
    if (sdkVersion != null) builder.append(", sdkVersion=").append(Internal.sanitize(sdkVersion));
    if (channel != null) builder.append(", channel=").append(Internal.sanitize(channel));
    if (systemId != null) builder.append(", systemId=").append(Internal.sanitize(systemId));
    if (category != null) builder.append(", category=").append(Internal.sanitize(category));
    if (appVersion != null) builder.append(", appVersion=").append(Internal.sanitize(appVersion));
    if (networkId != null) builder.append(", networkId=").append(Internal.sanitize(networkId));
    // Collections are skipped when empty rather than when null, since they are never null.
    if (!pkgNames.isEmpty()) builder.append(", pkgNames=").append(Internal.sanitize(pkgNames));
    if (enterId != null) builder.append(", enterId=").append(Internal.sanitize(enterId));
    if (showStat != null) builder.append(", showStat=").append(Internal.sanitize(showStat));
    // Numbers, booleans and nested messages are appended as-is, without sanitize.
    if (lastPreFetchTime != null) builder.append(", lastPreFetchTime=").append(lastPreFetchTime);
    if (posId != null) builder.append(", posId=").append(Internal.sanitize(posId));
    if (w != null) builder.append(", w=").append(w);
    if (h != null) builder.append(", h=").append(h);
    if (appId != null) builder.append(", appId=").append(appId);
    if (posType != null) builder.append(", posType=").append(posType);
    if (!adPosIds.isEmpty()) builder.append(", adPosIds=").append(adPosIds);
    if (instant != null) builder.append(", instant=").append(instant);
    if (ouId != null) builder.append(", ouId=").append(Internal.sanitize(ouId));
    if (duId != null) builder.append(", duId=").append(Internal.sanitize(duId));
    if (systemInfo != null) builder.append(", systemInfo=").append(systemInfo);
    if (anId != null) builder.append(", anId=").append(Internal.sanitize(anId));
    if (appVersionCode != null) builder.append(", appVersionCode=").append(appVersionCode);
    if (location != null) builder.append(", location=").append(location);
    if (gaId != null) builder.append(", gaId=").append(Internal.sanitize(gaId));
    if (scenesId != null) builder.append(", scenesId=").append(scenesId);
    if (!extInfo.isEmpty()) builder.append(", extInfo=").append(extInfo);
    if (guId != null) builder.append(", guId=").append(Internal.sanitize(guId));
    if (!picIds.isEmpty()) builder.append(", picIds=").append(picIds);
    if (customizedParam != null) builder.append(", customizedParam=").append(customizedParam);
    if (requestId != null) builder.append(", requestId=").append(Internal.sanitize(requestId));
    if (requestSource != null) builder.append(", requestSource=").append(requestSource);
    if (!supportCreativeCodes.isEmpty()) builder.append(", supportCreativeCodes=").append(supportCreativeCodes);
    if (ouidStatus != null) builder.append(", ouidStatus=").append(ouidStatus);
    if (!cachedAdIds.isEmpty()) builder.append(", cachedAdIds=").append(cachedAdIds);
    if (!playedAdIds.isEmpty()) builder.append(", playedAdIds=").append(playedAdIds);
    // Replaces the leading ", " with the type name and opening brace. With only imei="x" set, ",
    // imei=x" becomes "AdListRequest{imei=x}". With nothing set, the empty builder becomes
    // "AdListRequest{}", because StringBuilder.replace clamps the end index to the length.
    return builder.replace(0, 2, "AdListRequest{").append('}').toString();
  }

  /**
   * Inverse of build: returns a Builder holding this message's values, which can be edited and
   * built into a new message without touching this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imei = imei;
    builder.ssoId = ssoId;
    builder.model = model;
    builder.osVersion = osVersion;
    builder.romVersion = romVersion;
    builder.androidVersion = androidVersion;
    builder.sdkVersion = sdkVersion;
    builder.channel = channel;
    builder.systemId = systemId;
    builder.category = category;
    builder.appVersion = appVersion;
    builder.networkId = networkId;
    // Internal.copyOf gives the Builder a mutable copy, because the message's own list is
    // immutable and the Builder's add calls would fail on it.
    builder.pkgNames = Internal.copyOf(pkgNames);
    builder.enterId = enterId;
    builder.showStat = showStat;
    builder.lastPreFetchTime = lastPreFetchTime;
    builder.posId = posId;
    builder.w = w;
    builder.h = h;
    builder.appId = appId;
    builder.posType = posType;
    builder.adPosIds = Internal.copyOf(adPosIds);
    // Nested messages are shared by reference; they are immutable, so no copy is needed.
    builder.instant = instant;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.systemInfo = systemInfo;
    builder.anId = anId;
    builder.appVersionCode = appVersionCode;
    builder.location = location;
    builder.gaId = gaId;
    builder.scenesId = scenesId;
    builder.extInfo = Internal.copyOf(extInfo);
    builder.guId = guId;
    builder.picIds = Internal.copyOf(picIds);
    builder.customizedParam = customizedParam;
    builder.requestId = requestId;
    builder.requestSource = requestSource;
    builder.supportCreativeCodes = Internal.copyOf(supportCreativeCodes);
    builder.ouidStatus = ouidStatus;
    builder.cachedAdIds = Internal.copyOf(cachedAdIds);
    builder.playedAdIds = Internal.copyOf(playedAdIds);
    // Carries the unrecognised tag bytes over, so a rebuild keeps them unless redact or the caller
    // clears them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable holder for every field, exposed both as public fields and as chained setters. It is
   * not a message itself and only becomes one through build().
   */
  public static final class Builder extends Message.Builder<AdListRequest, Builder> {
    public String imei;

    public String ssoId;

    public String model;

    public String osVersion;

    public String romVersion;

    public String androidVersion;

    public String sdkVersion;

    public String channel;

    public String systemId;

    public String category;

    public String appVersion;

    public String networkId;

    /**
     * Initialised to an empty mutable list by the constructor. decode appends to it directly
     * through add, bypassing the setter.
     */
    public List<String> pkgNames;

    public String enterId;

    public String showStat;

    public Long lastPreFetchTime;

    public String posId;

    public Integer w;

    public Integer h;

    public Integer appId;

    public Integer posType;

    public List<Integer> adPosIds;

    public InstantInfo instant;

    public String ouId;

    public String duId;

    public SystemInfo systemInfo;

    public String anId;

    public Long appVersionCode;

    public Location location;

    public String gaId;

    public Integer scenesId;

    /**
     * Starts as an empty mutable map. decode merges every tag 33 entry into it with putAll.
     */
    public Map<String, String> extInfo;

    public String guId;

    public List<Integer> picIds;

    public CustomizedParam customizedParam;

    public String requestId;

    public Integer requestSource;

    public Map<Integer, Integer> supportCreativeCodes;

    public Boolean ouidStatus;

    public List<Long> cachedAdIds;

    public List<Integer> playedAdIds;

    /**
     * Creates every collection up front, so decode can call add or putAll without null checks and
     * an unused Builder still builds with empty, non-null collections.
     */
    public Builder() {
      pkgNames = Internal.newMutableList();
      adPosIds = Internal.newMutableList();
      extInfo = Internal.newMutableMap();
      picIds = Internal.newMutableList();
      supportCreativeCodes = Internal.newMutableMap();
      cachedAdIds = Internal.newMutableList();
      playedAdIds = Internal.newMutableList();
    }

    /**
     * imei
     */
    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder ssoId(String ssoId) {
      this.ssoId = ssoId;
      return this;
    }

    /**
     * 手机型号
     */
    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    /**
     * ROM版本号
     */
    public Builder romVersion(String romVersion) {
      this.romVersion = romVersion;
      return this;
    }

    /**
     * 安卓版本
     */
    public Builder androidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    /**
     * sdk版本
     */
    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    /**
     * 渠道号
     */
    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    /**
     * 系统标识
     */
    public Builder systemId(String systemId) {
      this.systemId = systemId;
      return this;
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    /**
     * 应用版本号
     */
    public Builder appVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    /**
     * 网络标识
     */
    public Builder networkId(String networkId) {
      this.networkId = networkId;
      return this;
    }

    /**
     * Rejects a list containing null elements, then stores the caller's list itself rather than a
     * copy. Edits the caller makes before build() are therefore visible, while build() takes its
     * own immutable copy.
     */
    public Builder pkgNames(List<String> pkgNames) {
      Internal.checkElementsNotNull(pkgNames);
      this.pkgNames = pkgNames;
      return this;
    }

    public Builder enterId(String enterId) {
      this.enterId = enterId;
      return this;
    }

    public Builder showStat(String showStat) {
      this.showStat = showStat;
      return this;
    }

    /**
     * 上次预加载的时间戳
     */
    public Builder lastPreFetchTime(Long lastPreFetchTime) {
      this.lastPreFetchTime = lastPreFetchTime;
      return this;
    }

    /**
     * posId
     */
    public Builder posId(String posId) {
      this.posId = posId;
      return this;
    }

    public Builder w(Integer w) {
      this.w = w;
      return this;
    }

    public Builder h(Integer h) {
      this.h = h;
      return this;
    }

    /**
     * 应用Id
     */
    public Builder appId(Integer appId) {
      this.appId = appId;
      return this;
    }

    public Builder posType(Integer posType) {
      this.posType = posType;
      return this;
    }

    /**
     * 广告位Id列表
     */
    public Builder adPosIds(List<Integer> adPosIds) {
      // Same pattern as pkgNames: element check first, then the list reference is kept until build
      // copies it.
      Internal.checkElementsNotNull(adPosIds);
      this.adPosIds = adPosIds;
      return this;
    }

    public Builder instant(InstantInfo instant) {
      this.instant = instant;
      return this;
    }

    /**
     * ouId
     */
    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    /**
     * duId
     */
    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    /**
     * 系统版本信息
     */
    public Builder systemInfo(SystemInfo systemInfo) {
      this.systemInfo = systemInfo;
      return this;
    }

    /**
     * anId
     */
    public Builder anId(String anId) {
      this.anId = anId;
      return this;
    }

    /**
     * 应用版本code
     */
    public Builder appVersionCode(Long appVersionCode) {
      this.appVersionCode = appVersionCode;
      return this;
    }

    /**
     * 地址信息
     */
    public Builder location(Location location) {
      this.location = location;
      return this;
    }

    /**
     * 谷歌广告标识id
     */
    public Builder gaId(String gaId) {
      this.gaId = gaId;
      return this;
    }

    /**
     * 广告请求场景
     */
    public Builder scenesId(Integer scenesId) {
      this.scenesId = scenesId;
      return this;
    }

    /**
     * 扩展字段
     */
    public Builder extInfo(Map<String, String> extInfo) {
      // Checks the map's entries for nulls before keeping the reference. Replacing the map here
      // discards anything decode or earlier calls had merged into the old one.
      Internal.checkElementsNotNull(extInfo);
      this.extInfo = extInfo;
      return this;
    }

    public Builder guId(String guId) {
      this.guId = guId;
      return this;
    }

    public Builder picIds(List<Integer> picIds) {
      Internal.checkElementsNotNull(picIds);
      this.picIds = picIds;
      return this;
    }

    public Builder customizedParam(CustomizedParam customizedParam) {
      this.customizedParam = customizedParam;
      return this;
    }

    /**
     * 广告请求唯一id
     */
    public Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    /**
     * 请求来源
     */
    public Builder requestSource(Integer requestSource) {
      this.requestSource = requestSource;
      return this;
    }

    /**
     * Same check-then-store pattern as extInfo, applied to the INT32 to INT32 map.
     */
    public Builder supportCreativeCodes(Map<Integer, Integer> supportCreativeCodes) {
      Internal.checkElementsNotNull(supportCreativeCodes);
      this.supportCreativeCodes = supportCreativeCodes;
      return this;
    }

    public Builder ouidStatus(Boolean ouidStatus) {
      this.ouidStatus = ouidStatus;
      return this;
    }

    /**
     * Element check, then the reference is stored. A null Long inside the list is rejected here
     * rather than failing later during encode.
     */
    public Builder cachedAdIds(List<Long> cachedAdIds) {
      Internal.checkElementsNotNull(cachedAdIds);
      this.cachedAdIds = cachedAdIds;
      return this;
    }

    public Builder playedAdIds(List<Integer> playedAdIds) {
      Internal.checkElementsNotNull(playedAdIds);
      this.playedAdIds = playedAdIds;
      return this;
    }

    /**
     * Builds a new immutable message from the current Builder state. The Builder stays usable, and
     * calling build() twice yields two equal messages.
     */
    @Override
    public AdListRequest build() {
      return new AdListRequest(this, super.buildUnknownFields());
    }
  }

  /**
   * Holds the wire logic for the message. Every method keys fields by the same tag numbers, so a
   * field added or renumbered in one place must be matched in decode, both encodes and
   * encodedSize.
   */
  private static final class ProtoAdapter_AdListRequest extends ProtoAdapter<AdListRequest> {
    /**
     * Lazily created map adapter for tag 33, built on first use by extInfo() and reused
     * afterwards.
     */
    private ProtoAdapter<Map<String, String>> extInfo;

    private ProtoAdapter<Map<Integer, Integer>> supportCreativeCodes;

    public ProtoAdapter_AdListRequest() {
      // Declares the message as length-delimited, proto2 syntax, with a type URL formed from the
      // message name and request.proto as its source file.
      super(FieldEncoding.LENGTH_DELIMITED, AdListRequest.class, "type.googleapis.com/AdListRequest", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public AdListRequest decode(ProtoReader reader) throws IOException {
      // A fresh Builder means decode starts from empty collections and null scalars, so fields
      // absent from the input remain null.
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop, which closes the message scope and returns the skipped bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 once the current message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar cases call the setter, so a repeated occurrence of the same tag overwrites the
          // earlier value and the last one wins.
          case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ssoId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.model(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.osVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.romVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.androidVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.systemId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.category(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.appVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.networkId(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated fields append each decoded element in wire order instead of replacing the
          // list.
          case 13: builder.pkgNames.add(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.enterId(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.showStat(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.lastPreFetchTime(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.posId(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.w(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.h(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.appId(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.adPosIds.add(ProtoAdapter.INT32.decode(reader)); break;
          // Nested messages are decoded recursively by their own adapters. A second occurrence
          // replaces the first rather than merging with it.
          case 24: builder.instant(InstantInfo.ADAPTER.decode(reader)); break;
          case 25: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.systemInfo(SystemInfo.ADAPTER.decode(reader)); break;
          case 28: builder.anId(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.appVersionCode(ProtoAdapter.INT64.decode(reader)); break;
          case 30: builder.location(Location.ADAPTER.decode(reader)); break;
          case 31: builder.gaId(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.scenesId(ProtoAdapter.INT32.decode(reader)); break;
          // The map adapter decodes one key/value entry per occurrence, and putAll merges it in.
          // If a key appears twice, the later entry's value replaces the earlier one.
          case 33: builder.extInfo.putAll(extInfo().decode(reader)); break;
          case 34: builder.guId(ProtoAdapter.STRING.decode(reader)); break;
          case 35: builder.picIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 36: builder.customizedParam(CustomizedParam.ADAPTER.decode(reader)); break;
          case 37: builder.requestId(ProtoAdapter.STRING.decode(reader)); break;
          case 38: builder.requestSource(ProtoAdapter.INT32.decode(reader)); break;
          case 39: builder.supportCreativeCodes.putAll(supportCreativeCodes().decode(reader)); break;
          case 40: builder.ouidStatus(ProtoAdapter.BOOL.decode(reader)); break;
          case 42: builder.cachedAdIds.add(ProtoAdapter.INT64.decode(reader)); break;
          case 43: builder.playedAdIds.add(ProtoAdapter.INT32.decode(reader)); break;
          // Any tag without a case, for example 17 or 41, lands here and is stored as unknown
          // bytes rather than being dropped. It reappears when the message is encoded again.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaching the unknown bytes before build means they end up in the message's unknownFields
      // and take part in equals and hashCode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, AdListRequest value) throws IOException {
      // Forward encoding writes fields in ascending tag order. encodeWithTag emits nothing for a
      // null value, so unset optional fields cost zero bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssoId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sdkVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.category);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.appVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.networkId);
      // asRepeated writes one tagged entry per element, and an empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.pkgNames);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.enterId);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.showStat);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.lastPreFetchTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.posId);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.w);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.h);
      ProtoAdapter.INT32.encodeWithTag(writer, 21, value.appId);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.posType);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 23, value.adPosIds);
      InstantInfo.ADAPTER.encodeWithTag(writer, 24, value.instant);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      SystemInfo.ADAPTER.encodeWithTag(writer, 27, value.systemInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      ProtoAdapter.INT64.encodeWithTag(writer, 29, value.appVersionCode);
      Location.ADAPTER.encodeWithTag(writer, 30, value.location);
      ProtoAdapter.STRING.encodeWithTag(writer, 31, value.gaId);
      ProtoAdapter.INT32.encodeWithTag(writer, 32, value.scenesId);
      extInfo().encodeWithTag(writer, 33, value.extInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 34, value.guId);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 35, value.picIds);
      CustomizedParam.ADAPTER.encodeWithTag(writer, 36, value.customizedParam);
      ProtoAdapter.STRING.encodeWithTag(writer, 37, value.requestId);
      ProtoAdapter.INT32.encodeWithTag(writer, 38, value.requestSource);
      supportCreativeCodes().encodeWithTag(writer, 39, value.supportCreativeCodes);
      ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.ouidStatus);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 42, value.cachedAdIds);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 43, value.playedAdIds);
      // Unknown bytes are appended after all known fields, which preserves them verbatim on
      // re-encode.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end backward. Writing unknown bytes first and
     * then fields from tag 43 down to 1 therefore produces the same byte order as the forward
     * encode above.
     */
    @Override
    public void encode(ReverseProtoWriter writer, AdListRequest value) throws IOException {
      // Written first, so it lands last in the output, matching the forward encode where unknown
      // bytes trail the fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 43, value.playedAdIds);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 42, value.cachedAdIds);
      ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.ouidStatus);
      supportCreativeCodes().encodeWithTag(writer, 39, value.supportCreativeCodes);
      ProtoAdapter.INT32.encodeWithTag(writer, 38, value.requestSource);
      ProtoAdapter.STRING.encodeWithTag(writer, 37, value.requestId);
      CustomizedParam.ADAPTER.encodeWithTag(writer, 36, value.customizedParam);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 35, value.picIds);
      ProtoAdapter.STRING.encodeWithTag(writer, 34, value.guId);
      extInfo().encodeWithTag(writer, 33, value.extInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 32, value.scenesId);
      ProtoAdapter.STRING.encodeWithTag(writer, 31, value.gaId);
      Location.ADAPTER.encodeWithTag(writer, 30, value.location);
      ProtoAdapter.INT64.encodeWithTag(writer, 29, value.appVersionCode);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      SystemInfo.ADAPTER.encodeWithTag(writer, 27, value.systemInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      InstantInfo.ADAPTER.encodeWithTag(writer, 24, value.instant);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 23, value.adPosIds);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.posType);
      ProtoAdapter.INT32.encodeWithTag(writer, 21, value.appId);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.h);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.w);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.posId);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.lastPreFetchTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.showStat);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.enterId);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.pkgNames);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.networkId);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.appVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.category);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sdkVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssoId);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
    }

    @Override
    public int encodedSize(AdListRequest value) {
      // Sums the tagged size of every field plus the unknown bytes. It must cover exactly the same
      // fields as encode; any mismatch would make length prefixes disagree with the bytes actually
      // written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssoId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.model)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.osVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.romVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.sdkVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.systemId)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.category)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.appVersion)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.networkId)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.pkgNames)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.enterId)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.showStat)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.lastPreFetchTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.posId)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.w)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.h)
          + ProtoAdapter.INT32.encodedSizeWithTag(21, value.appId)
          + ProtoAdapter.INT32.encodedSizeWithTag(22, value.posType)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(23, value.adPosIds)
          + InstantInfo.ADAPTER.encodedSizeWithTag(24, value.instant)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.ouId)
          + ProtoAdapter.STRING.encodedSizeWithTag(26, value.duId)
          + SystemInfo.ADAPTER.encodedSizeWithTag(27, value.systemInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(28, value.anId)
          + ProtoAdapter.INT64.encodedSizeWithTag(29, value.appVersionCode)
          + Location.ADAPTER.encodedSizeWithTag(30, value.location)
          + ProtoAdapter.STRING.encodedSizeWithTag(31, value.gaId)
          + ProtoAdapter.INT32.encodedSizeWithTag(32, value.scenesId)
          + extInfo().encodedSizeWithTag(33, value.extInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(34, value.guId)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(35, value.picIds)
          + CustomizedParam.ADAPTER.encodedSizeWithTag(36, value.customizedParam)
          + ProtoAdapter.STRING.encodedSizeWithTag(37, value.requestId)
          + ProtoAdapter.INT32.encodedSizeWithTag(38, value.requestSource)
          + supportCreativeCodes().encodedSizeWithTag(39, value.supportCreativeCodes)
          + ProtoAdapter.BOOL.encodedSizeWithTag(40, value.ouidStatus)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(42, value.cachedAdIds)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(43, value.playedAdIds)
          + value.unknownFields().size();
    }

    @Override
    public AdListRequest redact(AdListRequest value) {
      // Starts from an editable copy, so the original message is left unchanged.
      Builder builder = value.newBuilder();
      // Each nested message present is replaced by its adapter's redacted form. No scalar or
      // collection field in this message is altered, because none is marked for redaction.
      if (builder.instant != null) builder.instant = InstantInfo.ADAPTER.redact(builder.instant);
      if (builder.systemInfo != null) builder.systemInfo = SystemInfo.ADAPTER.redact(builder.systemInfo);
      if (builder.location != null) builder.location = Location.ADAPTER.redact(builder.location);
      if (builder.customizedParam != null) builder.customizedParam = CustomizedParam.ADAPTER.redact(builder.customizedParam);
      // Unknown bytes are removed because their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Creates the STRING to STRING map adapter on first call and caches it in the field. Later
     * calls from decode, encode and encodedSize reuse the same instance.
     */
    private ProtoAdapter<Map<String, String>> extInfo() {
      ProtoAdapter<Map<String, String>> result = extInfo;
      if (result == null) {
        // The chained assignment stores the new adapter in the field and in the local variable, so
        // the return does not read the field a second time.
        result = extInfo = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return result;
    }

    /**
     * Same lazy caching as extInfo(), but for the INT32 to INT32 map at tag 39.
     */
    private ProtoAdapter<Map<Integer, Integer>> supportCreativeCodes() {
      ProtoAdapter<Map<Integer, Integer>> result = supportCreativeCodes;
      if (result == null) {
        result = supportCreativeCodes = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.INT32);
      }
      return result;
    }
  }
}
