/*
 * Holds one immutable proto3 header record made of sixty-three single-valued fields (tags 1 to 63)
 * and a string-to-string map at tag 64, together with a mutable Builder and the ProtoAdapter that
 * reads and writes it. Values flow from a Builder through build() into the constructor, which
 * rejects null strings and freezes the map, and newBuilder() goes the other way for edits. ADAPTER
 * sizes, writes (forward or reverse) and decodes messages, and it leaves out any field equal to
 * its DEFAULT_ constant. A new field has to be added in step to the constructor, equals, hashCode,
 * toString, newBuilder, the Builder and every adapter method.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

/**
 * Every field is final and the map is frozen in the constructor, so a built message never changes;
 * to alter values, call newBuilder(), edit, and build a new message.
 */
public final class MixHeader extends Message<MixHeader, MixHeader.Builder> {
  /**
   * The single codec for this type; the constructor passes it to super(), so the encode and decode
   * helpers inherited from Message route through ProtoAdapter_MixHeader.
   */
  public static final ProtoAdapter<MixHeader> ADAPTER = new ProtoAdapter_MixHeader();

  /**
   * Pinned at 0 so Java serialization does not derive an ID from the shape of the class; changing
   * it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 0L;

  /**
   * String defaults for proto3 scalars: a string field equal to its constant is skipped by
   * encodedSize and both encode methods, and the Builder starts every string field from these, so
   * an untouched field round-trips as absent.
   */
  public static final String DEFAULT_IMEI = "";

  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_MAKE = "";

  public static final String DEFAULT_OSVERSION = "";

  public static final String DEFAULT_ROMVERSION = "";

  public static final String DEFAULT_ANDROIDVERSION = "";

  public static final String DEFAULT_APIVERSION = "";

  public static final String DEFAULT_CHANNEL = "";

  public static final String DEFAULT_SYSTEMID = "";

  public static final String DEFAULT_PKGNAME = "";

  public static final String DEFAULT_VERSIONNAME = "";

  /**
   * Boxed as Long so that Objects.equals(value.versionCode, DEFAULT_VERSIONCODE) compares a Long
   * with a Long; an autoboxed long never equals an Integer 0, so with an Integer constant a zero
   * version code would be written as tag 12 instead of skipped.
   */
  public static final Long DEFAULT_VERSIONCODE = 0L;

  public static final String DEFAULT_NET = "";

  public static final String DEFAULT_CARRIER = "";

  public static final String DEFAULT_CLIENTTIME = "";

  /**
   * Integer defaults are compared with the autoboxed int fields in the adapter; for example h = 0
   * boxes to Integer 0, equals this constant, and tag 16 is left out, while h = 1 is written.
   */
  public static final Integer DEFAULT_H = 0;

  public static final Integer DEFAULT_W = 0;

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_LANG = "";

  public static final String DEFAULT_UA = "";

  public static final String DEFAULT_LAT = "";

  public static final String DEFAULT_LON = "";

  public static final String DEFAULT_CLIENTIP = "";

  public static final String DEFAULT_INSTANTVERSION = "";

  public static final String DEFAULT_OUID = "";

  public static final String DEFAULT_DUID = "";

  public static final String DEFAULT_GUID = "";

  public static final String DEFAULT_ANID = "";

  public static final String DEFAULT_MAC = "";

  /**
   * Because the default is 0, an ori of 0 set on purpose produces the same bytes as never setting
   * it, and a receiver cannot tell the two apart.
   */
  public static final Integer DEFAULT_ORI = 0;

  public static final String DEFAULT_APPID = "";

  public static final Integer DEFAULT_APPSTOREVC = 0;

  public static final String DEFAULT_APPSTOREVN = "";

  public static final Integer DEFAULT_LINKSPEED = 0;

  public static final String DEFAULT_VN = "";

  public static final Integer DEFAULT_SCENESID = 0;

  /**
   * Only true reaches the wire for ouidStatus; a decoder that never sees tag 37 rebuilds false
   * through the Builder default.
   */
  public static final Boolean DEFAULT_OUIDSTATUS = false;

  public static final String DEFAULT_DISTRICT = "";

  /**
   * Null stands for an absent nested message: the Builder constructor never assigns storeExt, so
   * it starts null, and Objects.equals(null, null) makes the adapter skip tag 39.
   */
  public static final StoreExt DEFAULT_STOREEXT = null;

  public static final Integer DEFAULT_FALLBACK = 0;

  public static final Integer DEFAULT_DIAGNOSESWITCH = 0;

  /**
   * A timeout of 0 is the unset state, so an explicit 0 and a missing tag 42 decode to the same
   * value.
   */
  public static final Integer DEFAULT_TIMEOUT = 0;

  public static final String DEFAULT_MEDIAREQID = "";

  public static final Integer DEFAULT_DEBUGSWITCH = 0;

  public static final String DEFAULT_CLASSIFYBYAGE = "";

  public static final String DEFAULT_GAID = "";

  public static final Boolean DEFAULT_APPOUIDSTATUS = false;

  public static final String DEFAULT_SSOID = "";

  public static final String DEFAULT_BOOTMARK = "";

  public static final String DEFAULT_UPDATEMARK = "";

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_LOCALID = "";

  public static final Integer DEFAULT_CLIENTMODE = 0;

  public static final String DEFAULT_ANDROIDVERSIONCODE = "";

  public static final String DEFAULT_RAWPKG = "";

  public static final String DEFAULT_AUCTIONBIZ = "";

  public static final String DEFAULT_QUERYTYPE = "";

  public static final Integer DEFAULT_TOPAPPID = 0;

  public static final String DEFAULT_JUMPSOURCE = "";

  public static final String DEFAULT_PREPAGEID = "";

  public static final Integer DEFAULT_PREPAGETIME = 0;

  public static final Integer DEFAULT_AUTOPLAY = 0;

  /**
   * Last default; its field, tag 63, is the highest single-valued tag, which is why the reverse
   * encoder checks accessType right after writing the tag 64 map.
   */
  public static final Integer DEFAULT_ACCESSTYPE = 0;

  /**
   * 唯一设备标识
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String imei;

  /**
   * 手机型号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String model;

  /**
   * 手机厂商
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String make;

  /**
   * 手机系统版本信息
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String osVersion;

  /**
   * 厂商系统版本信息
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String romVersion;

  /**
   * androidVersion
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String androidVersion;

  /**
   * api版本信息
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String apiVersion;

  /**
   * 渠道号
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String channel;

  /**
   * 系统id
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String systemId;

  /**
   * 包名
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pkgName;

  /**
   * 包版本名
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String versionName;

  /**
   * 包版本号
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionCode;

  /**
   * 网络状态
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String net;

  /**
   * 运营商
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String carrier;

  /**
   * 客户端时间
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clientTime;

  /**
   * 屏幕高
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int h;

  /**
   * 屏幕宽
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int w;

  /**
   * 地区
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String region;

  /**
   * 语言
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lang;

  /**
   * 浏览器标识
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ua;

  /**
   * 纬度
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lat;

  /**
   * 经度
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String lon;

  /**
   * IP地址
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String clientIp;

  /**
   * 快应用版本号
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String instantVersion;

  /**
   * String at tag 25; like the other OMIT_IDENTITY strings it is never null after construction and
   * is left off the wire while it equals DEFAULT_OUID.
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ouId;

  /**
   * 设备标识
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String duId;

  /**
   * String at tag 27; the constructor rejects null for it, and encode writes it only when it
   * differs from DEFAULT_GUID.
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String guId;

  /**
   * ANID
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String anId;

  /**
   * 手机mac地址
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String mac;

  /**
   * 方向
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ori;

  /**
   * 应用appId
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appId;

  /**
   * 商店版本号
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int appStoreVc;

  /**
   * 商店版本名
   */
  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appStoreVn;

  /**
   * int32 at tag 34; as a primitive it needs no null check, stays 0 unless set, and at 0 is
   * omitted by encode.
   */
  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int linkSpeed;

  /**
   * String at tag 35; decode fills it through the vn(...) setter, so a repeated tag 35 keeps only
   * the last value read.
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String vn;

  /**
   * 场景ID
   */
  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int scenesId;

  /**
   * bool at tag 37; only true is written, since false equals DEFAULT_OUIDSTATUS.
   */
  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean ouidStatus;

  /**
   * 地区
   */
  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String district;

  /**
   * 应用商店扩展参数
   */
  @WireField(
      tag = 39,
      adapter = "com.ixtavio.acs.mixapi.proto.StoreExt#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final StoreExt storeExt;

  /**
   * 降级标识
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int fallback;

  /**
   * 诊断开关
   */
  @WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int diagnoseSwitch;

  /**
   * 请求超时时间
   */
  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int timeout;

  /**
   * String at tag 43; it must be non-null when build() runs, or the constructor throws
   * IllegalArgumentException naming it.
   */
  @WireField(
      tag = 43,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String mediaReqId;

  /**
   * 调试开关
   */
  @WireField(
      tag = 44,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int debugSwitch;

  /**
   * 分级能力
   */
  @WireField(
      tag = 45,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String classifyByAge;

  /**
   * GAID
   */
  @WireField(
      tag = 46,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String gaId;

  /**
   * 媒体应用的ouidStatus
   */
  @WireField(
      tag = 47,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean appOuidStatus;

  /**
   * 用户ID
   */
  @WireField(
      tag = 48,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String ssoId;

  /**
   * 开机标识
   */
  @WireField(
      tag = 49,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String bootMark;

  /**
   * 更新标识
   */
  @WireField(
      tag = 50,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String updateMark;

  /**
   * 令牌
   */
  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String token;

  /**
   * localId
   */
  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String localId;

  /**
   * int32 at tag 53; negative values are accepted and, as protobuf int32 varints, cost ten bytes
   * plus a two-byte key.
   */
  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int clientMode;

  /**
   * 手机 Android 版本号
   */
  @WireField(
      tag = 54,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String androidVersionCode;

  /**
   * 当前包名
   */
  @WireField(
      tag = 55,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String rawPkg;

  /**
   * 竞价标识
   */
  @WireField(
      tag = 56,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String auctionBiz;

  /**
   * 查询类型
   */
  @WireField(
      tag = 57,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String queryType;

  /**
   * 当前页面应用id
   */
  @WireField(
      tag = 58,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int topAppId;

  /**
   * 跳转来源包名
   */
  @WireField(
      tag = 59,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String jumpSource;

  /**
   * 上个页面应用
   */
  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String prePageId;

  /**
   * 上个页面应用停留时长
   */
  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int prePageTime;

  /**
   * 自动播放状态
   */
  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int autoPlay;

  /**
   * int32 at tag 63, the last single-valued field; the reverse encoder writes it straight after
   * the map so that the final byte order matches the forward encoder.
   */
  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int accessType;

  /**
   * sdkToken
   */
  @WireField(
      tag = 64,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> sdkToken;

  /**
   * Called by Builder.build() with the unknown fields gathered so far; it copies each builder
   * value into the final fields, checking every String field for null in tag order, so when
   * several are null the exception names the lowest-tagged one. Primitive fields and storeExt are
   * copied without checks.
   */
  public MixHeader(Builder builder, ByteString unknownFields) {
    // Java requires super() before any field assignment; the base keeps ADAPTER for encoding and
    // the unknown-field bytes for equals, hashCode and re-encoding.
    super(ADAPTER, unknownFields);
    // A null here can only come from a setter called with null or a direct write to the public
    // builder field; decode never produces one, because STRING.decode returns a string.
    if (builder.imei == null) {
      throw new IllegalArgumentException("builder.imei == null");
    }
    this.imei = builder.imei;
    if (builder.model == null) {
      throw new IllegalArgumentException("builder.model == null");
    }
    this.model = builder.model;
    if (builder.make == null) {
      throw new IllegalArgumentException("builder.make == null");
    }
    this.make = builder.make;
    if (builder.osVersion == null) {
      throw new IllegalArgumentException("builder.osVersion == null");
    }
    this.osVersion = builder.osVersion;
    if (builder.romVersion == null) {
      throw new IllegalArgumentException("builder.romVersion == null");
    }
    this.romVersion = builder.romVersion;
    if (builder.androidVersion == null) {
      throw new IllegalArgumentException("builder.androidVersion == null");
    }
    this.androidVersion = builder.androidVersion;
    if (builder.apiVersion == null) {
      throw new IllegalArgumentException("builder.apiVersion == null");
    }
    this.apiVersion = builder.apiVersion;
    if (builder.channel == null) {
      throw new IllegalArgumentException("builder.channel == null");
    }
    this.channel = builder.channel;
    if (builder.systemId == null) {
      throw new IllegalArgumentException("builder.systemId == null");
    }
    this.systemId = builder.systemId;
    if (builder.pkgName == null) {
      throw new IllegalArgumentException("builder.pkgName == null");
    }
    this.pkgName = builder.pkgName;
    if (builder.versionName == null) {
      throw new IllegalArgumentException("builder.versionName == null");
    }
    this.versionName = builder.versionName;
    // versionCode and the other primitives cannot be null, so they are copied without checks, and
    // any value, including negatives, is accepted.
    this.versionCode = builder.versionCode;
    if (builder.net == null) {
      throw new IllegalArgumentException("builder.net == null");
    }
    this.net = builder.net;
    if (builder.carrier == null) {
      throw new IllegalArgumentException("builder.carrier == null");
    }
    this.carrier = builder.carrier;
    if (builder.clientTime == null) {
      throw new IllegalArgumentException("builder.clientTime == null");
    }
    this.clientTime = builder.clientTime;
    // h and w are plain int copies; 0 is legal and is simply not encoded.
    this.h = builder.h;
    this.w = builder.w;
    if (builder.region == null) {
      throw new IllegalArgumentException("builder.region == null");
    }
    this.region = builder.region;
    if (builder.lang == null) {
      throw new IllegalArgumentException("builder.lang == null");
    }
    this.lang = builder.lang;
    if (builder.ua == null) {
      throw new IllegalArgumentException("builder.ua == null");
    }
    this.ua = builder.ua;
    if (builder.lat == null) {
      throw new IllegalArgumentException("builder.lat == null");
    }
    this.lat = builder.lat;
    if (builder.lon == null) {
      throw new IllegalArgumentException("builder.lon == null");
    }
    this.lon = builder.lon;
    if (builder.clientIp == null) {
      throw new IllegalArgumentException("builder.clientIp == null");
    }
    this.clientIp = builder.clientIp;
    if (builder.instantVersion == null) {
      throw new IllegalArgumentException("builder.instantVersion == null");
    }
    this.instantVersion = builder.instantVersion;
    if (builder.ouId == null) {
      throw new IllegalArgumentException("builder.ouId == null");
    }
    this.ouId = builder.ouId;
    if (builder.duId == null) {
      throw new IllegalArgumentException("builder.duId == null");
    }
    this.duId = builder.duId;
    if (builder.guId == null) {
      throw new IllegalArgumentException("builder.guId == null");
    }
    this.guId = builder.guId;
    if (builder.anId == null) {
      throw new IllegalArgumentException("builder.anId == null");
    }
    this.anId = builder.anId;
    if (builder.mac == null) {
      throw new IllegalArgumentException("builder.mac == null");
    }
    this.mac = builder.mac;
    this.ori = builder.ori;
    if (builder.appId == null) {
      throw new IllegalArgumentException("builder.appId == null");
    }
    this.appId = builder.appId;
    this.appStoreVc = builder.appStoreVc;
    if (builder.appStoreVn == null) {
      throw new IllegalArgumentException("builder.appStoreVn == null");
    }
    this.appStoreVn = builder.appStoreVn;
    this.linkSpeed = builder.linkSpeed;
    if (builder.vn == null) {
      throw new IllegalArgumentException("builder.vn == null");
    }
    this.vn = builder.vn;
    this.scenesId = builder.scenesId;
    this.ouidStatus = builder.ouidStatus;
    if (builder.district == null) {
      throw new IllegalArgumentException("builder.district == null");
    }
    this.district = builder.district;
    // storeExt is the only nullable field: null is its default and means the nested message is
    // absent, so no check is made.
    this.storeExt = builder.storeExt;
    this.fallback = builder.fallback;
    this.diagnoseSwitch = builder.diagnoseSwitch;
    this.timeout = builder.timeout;
    if (builder.mediaReqId == null) {
      throw new IllegalArgumentException("builder.mediaReqId == null");
    }
    this.mediaReqId = builder.mediaReqId;
    this.debugSwitch = builder.debugSwitch;
    if (builder.classifyByAge == null) {
      throw new IllegalArgumentException("builder.classifyByAge == null");
    }
    this.classifyByAge = builder.classifyByAge;
    if (builder.gaId == null) {
      throw new IllegalArgumentException("builder.gaId == null");
    }
    this.gaId = builder.gaId;
    this.appOuidStatus = builder.appOuidStatus;
    if (builder.ssoId == null) {
      throw new IllegalArgumentException("builder.ssoId == null");
    }
    this.ssoId = builder.ssoId;
    if (builder.bootMark == null) {
      throw new IllegalArgumentException("builder.bootMark == null");
    }
    this.bootMark = builder.bootMark;
    if (builder.updateMark == null) {
      throw new IllegalArgumentException("builder.updateMark == null");
    }
    this.updateMark = builder.updateMark;
    if (builder.token == null) {
      throw new IllegalArgumentException("builder.token == null");
    }
    this.token = builder.token;
    if (builder.localId == null) {
      throw new IllegalArgumentException("builder.localId == null");
    }
    this.localId = builder.localId;
    this.clientMode = builder.clientMode;
    if (builder.androidVersionCode == null) {
      throw new IllegalArgumentException("builder.androidVersionCode == null");
    }
    this.androidVersionCode = builder.androidVersionCode;
    if (builder.rawPkg == null) {
      throw new IllegalArgumentException("builder.rawPkg == null");
    }
    this.rawPkg = builder.rawPkg;
    if (builder.auctionBiz == null) {
      throw new IllegalArgumentException("builder.auctionBiz == null");
    }
    this.auctionBiz = builder.auctionBiz;
    if (builder.queryType == null) {
      throw new IllegalArgumentException("builder.queryType == null");
    }
    this.queryType = builder.queryType;
    this.topAppId = builder.topAppId;
    if (builder.jumpSource == null) {
      throw new IllegalArgumentException("builder.jumpSource == null");
    }
    this.jumpSource = builder.jumpSource;
    if (builder.prePageId == null) {
      throw new IllegalArgumentException("builder.prePageId == null");
    }
    this.prePageId = builder.prePageId;
    this.prePageTime = builder.prePageTime;
    this.autoPlay = builder.autoPlay;
    // accessType is the last scalar copied; the map follows separately because it is copied rather
    // than assigned.
    this.accessType = builder.accessType;
    // Internal.immutableCopyOf copies the builder's map into an unmodifiable one, so later changes
    // to builder.sdkToken, or to a map the caller passed to sdkToken(...), do not reach this
    // message.
    this.sdkToken = Internal.immutableCopyOf("sdkToken", builder.sdkToken);
  }

  /**
   * Two headers are equal only when every field and the retained unknown-field bytes match, so a
   * message decoded from bytes with extra unknown tags differs from one built without them.
   */
  @Override
  public boolean equals(Object other) {
    // The identity shortcut skips comparing more than sixty fields against themselves.
    if (other == this) {
      return true;
    }
    // instanceof also rejects null, and because the class is final no subclass can make the
    // comparison asymmetric.
    if (!(other instanceof MixHeader)) {
      return false;
    }
    MixHeader o = (MixHeader) other;
    // Unknown fields are compared first; Internal.equals handles the boxed primitives and the
    // nullable storeExt alike, while sdkToken is compared directly because the constructor
    // guarantees it is non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imei, o.imei)
        && Internal.equals(model, o.model)
        && Internal.equals(make, o.make)
        && Internal.equals(osVersion, o.osVersion)
        && Internal.equals(romVersion, o.romVersion)
        && Internal.equals(androidVersion, o.androidVersion)
        && Internal.equals(apiVersion, o.apiVersion)
        && Internal.equals(channel, o.channel)
        && Internal.equals(systemId, o.systemId)
        && Internal.equals(pkgName, o.pkgName)
        && Internal.equals(versionName, o.versionName)
        && Internal.equals(versionCode, o.versionCode)
        && Internal.equals(net, o.net)
        && Internal.equals(carrier, o.carrier)
        && Internal.equals(clientTime, o.clientTime)
        && Internal.equals(h, o.h)
        && Internal.equals(w, o.w)
        && Internal.equals(region, o.region)
        && Internal.equals(lang, o.lang)
        && Internal.equals(ua, o.ua)
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon)
        && Internal.equals(clientIp, o.clientIp)
        && Internal.equals(instantVersion, o.instantVersion)
        && Internal.equals(ouId, o.ouId)
        && Internal.equals(duId, o.duId)
        && Internal.equals(guId, o.guId)
        && Internal.equals(anId, o.anId)
        && Internal.equals(mac, o.mac)
        && Internal.equals(ori, o.ori)
        && Internal.equals(appId, o.appId)
        && Internal.equals(appStoreVc, o.appStoreVc)
        && Internal.equals(appStoreVn, o.appStoreVn)
        && Internal.equals(linkSpeed, o.linkSpeed)
        && Internal.equals(vn, o.vn)
        && Internal.equals(scenesId, o.scenesId)
        && Internal.equals(ouidStatus, o.ouidStatus)
        && Internal.equals(district, o.district)
        && Internal.equals(storeExt, o.storeExt)
        && Internal.equals(fallback, o.fallback)
        && Internal.equals(diagnoseSwitch, o.diagnoseSwitch)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(mediaReqId, o.mediaReqId)
        && Internal.equals(debugSwitch, o.debugSwitch)
        && Internal.equals(classifyByAge, o.classifyByAge)
        && Internal.equals(gaId, o.gaId)
        && Internal.equals(appOuidStatus, o.appOuidStatus)
        && Internal.equals(ssoId, o.ssoId)
        && Internal.equals(bootMark, o.bootMark)
        && Internal.equals(updateMark, o.updateMark)
        && Internal.equals(token, o.token)
        && Internal.equals(localId, o.localId)
        && Internal.equals(clientMode, o.clientMode)
        && Internal.equals(androidVersionCode, o.androidVersionCode)
        && Internal.equals(rawPkg, o.rawPkg)
        && Internal.equals(auctionBiz, o.auctionBiz)
        && Internal.equals(queryType, o.queryType)
        && Internal.equals(topAppId, o.topAppId)
        && Internal.equals(jumpSource, o.jumpSource)
        && Internal.equals(prePageId, o.prePageId)
        && Internal.equals(prePageTime, o.prePageTime)
        && Internal.equals(autoPlay, o.autoPlay)
        && Internal.equals(accessType, o.accessType)
        && sdkToken.equals(o.sdkToken);
  }

  /**
   * Folds the unknown fields and then every field in tag order with multiply-by-37 steps, and
   * caches the result in the inherited hashCode field; the fold has to cover exactly the fields
   * that equals compares, or equal messages could hash differently.
   */
  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed; a message whose real hash happens to be 0 is
    // recomputed on every call, which still gives the right value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Worked step: if the running value is r and imei is "a" (String hash 97), the new value is
      // r * 37 + 97, wrapping on int overflow as Java arithmetic does.
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (make != null ? make.hashCode() : 0);
      result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
      result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
      result = result * 37 + (androidVersion != null ? androidVersion.hashCode() : 0);
      result = result * 37 + (apiVersion != null ? apiVersion.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (systemId != null ? systemId.hashCode() : 0);
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
      // Long.hashCode folds the high and low 32 bits of versionCode together, so versions that
      // differ only above bit 31 still change the hash.
      result = result * 37 + Long.hashCode(versionCode);
      result = result * 37 + (net != null ? net.hashCode() : 0);
      result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
      result = result * 37 + (clientTime != null ? clientTime.hashCode() : 0);
      result = result * 37 + Integer.hashCode(h);
      result = result * 37 + Integer.hashCode(w);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (lang != null ? lang.hashCode() : 0);
      result = result * 37 + (ua != null ? ua.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
      result = result * 37 + (instantVersion != null ? instantVersion.hashCode() : 0);
      result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
      result = result * 37 + (duId != null ? duId.hashCode() : 0);
      result = result * 37 + (guId != null ? guId.hashCode() : 0);
      result = result * 37 + (anId != null ? anId.hashCode() : 0);
      result = result * 37 + (mac != null ? mac.hashCode() : 0);
      result = result * 37 + Integer.hashCode(ori);
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(appStoreVc);
      result = result * 37 + (appStoreVn != null ? appStoreVn.hashCode() : 0);
      result = result * 37 + Integer.hashCode(linkSpeed);
      result = result * 37 + (vn != null ? vn.hashCode() : 0);
      result = result * 37 + Integer.hashCode(scenesId);
      // Boolean.hashCode gives 1231 for true and 1237 for false, so both states contribute a
      // nonzero term.
      result = result * 37 + Boolean.hashCode(ouidStatus);
      result = result * 37 + (district != null ? district.hashCode() : 0);
      // A null storeExt contributes 0; otherwise its own hashCode is folded in.
      result = result * 37 + (storeExt != null ? storeExt.hashCode() : 0);
      result = result * 37 + Integer.hashCode(fallback);
      result = result * 37 + Integer.hashCode(diagnoseSwitch);
      result = result * 37 + Integer.hashCode(timeout);
      result = result * 37 + (mediaReqId != null ? mediaReqId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(debugSwitch);
      result = result * 37 + (classifyByAge != null ? classifyByAge.hashCode() : 0);
      result = result * 37 + (gaId != null ? gaId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(appOuidStatus);
      result = result * 37 + (ssoId != null ? ssoId.hashCode() : 0);
      result = result * 37 + (bootMark != null ? bootMark.hashCode() : 0);
      result = result * 37 + (updateMark != null ? updateMark.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (localId != null ? localId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(clientMode);
      result = result * 37 + (androidVersionCode != null ? androidVersionCode.hashCode() : 0);
      result = result * 37 + (rawPkg != null ? rawPkg.hashCode() : 0);
      result = result * 37 + (auctionBiz != null ? auctionBiz.hashCode() : 0);
      result = result * 37 + (queryType != null ? queryType.hashCode() : 0);
      result = result * 37 + Integer.hashCode(topAppId);
      result = result * 37 + (jumpSource != null ? jumpSource.hashCode() : 0);
      result = result * 37 + (prePageId != null ? prePageId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(prePageTime);
      result = result * 37 + Integer.hashCode(autoPlay);
      result = result * 37 + Integer.hashCode(accessType);
      // A map's hash is the sum of its entry hashes, so insertion order does not matter, which is
      // consistent with Map.equals in equals above.
      result = result * 37 + sdkToken.hashCode();
      // Stored so later calls return at once; the fields never change, so the cached value cannot
      // go stale.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds a one-line dump with each field as ", name=value"; string fields pass through
   * Internal.sanitize, the nested storeExt uses its own toString, and the map appears only when it
   * is non-empty.
   */
  @Override
  public String toString() {
    // Every entry is appended with a leading ", "; the final replace turns the first two
    // characters into the opening "MixHeader{".
    StringBuilder builder = new StringBuilder();
    // imei is non-null after construction, so this entry always comes first and the replace at the
    // end always overwrites its separator.
    if (imei != null) {
      builder.append(", imei=").append(Internal.sanitize(imei));
    }
    if (model != null) {
      builder.append(", model=").append(Internal.sanitize(model));
    }
    if (make != null) {
      builder.append(", make=").append(Internal.sanitize(make));
    }
    if (osVersion != null) {
      builder.append(", osVersion=").append(Internal.sanitize(osVersion));
    }
    if (romVersion != null) {
      builder.append(", romVersion=").append(Internal.sanitize(romVersion));
    }
    if (androidVersion != null) {
      builder.append(", androidVersion=").append(Internal.sanitize(androidVersion));
    }
    if (apiVersion != null) {
      builder.append(", apiVersion=").append(Internal.sanitize(apiVersion));
    }
    if (channel != null) {
      builder.append(", channel=").append(Internal.sanitize(channel));
    }
    if (systemId != null) {
      builder.append(", systemId=").append(Internal.sanitize(systemId));
    }
    if (pkgName != null) {
      builder.append(", pkgName=").append(Internal.sanitize(pkgName));
    }
    if (versionName != null) {
      builder.append(", versionName=").append(Internal.sanitize(versionName));
    }
    // Primitives are printed unconditionally, even at their defaults, unlike the encoder, which
    // omits them.
    builder.append(", versionCode=").append(versionCode);
    if (net != null) {
      builder.append(", net=").append(Internal.sanitize(net));
    }
    if (carrier != null) {
      builder.append(", carrier=").append(Internal.sanitize(carrier));
    }
    if (clientTime != null) {
      builder.append(", clientTime=").append(Internal.sanitize(clientTime));
    }
    // h and w always print, for example ", h=1920, w=1080".
    builder.append(", h=").append(h);
    builder.append(", w=").append(w);
    if (region != null) {
      builder.append(", region=").append(Internal.sanitize(region));
    }
    if (lang != null) {
      builder.append(", lang=").append(Internal.sanitize(lang));
    }
    if (ua != null) {
      builder.append(", ua=").append(Internal.sanitize(ua));
    }
    if (lat != null) {
      builder.append(", lat=").append(Internal.sanitize(lat));
    }
    if (lon != null) {
      builder.append(", lon=").append(Internal.sanitize(lon));
    }
    if (clientIp != null) {
      builder.append(", clientIp=").append(Internal.sanitize(clientIp));
    }
    if (instantVersion != null) {
      builder.append(", instantVersion=").append(Internal.sanitize(instantVersion));
    }
    if (ouId != null) {
      builder.append(", ouId=").append(Internal.sanitize(ouId));
    }
    if (duId != null) {
      builder.append(", duId=").append(Internal.sanitize(duId));
    }
    if (guId != null) {
      builder.append(", guId=").append(Internal.sanitize(guId));
    }
    if (anId != null) {
      builder.append(", anId=").append(Internal.sanitize(anId));
    }
    if (mac != null) {
      builder.append(", mac=").append(Internal.sanitize(mac));
    }
    builder.append(", ori=").append(ori);
    if (appId != null) {
      builder.append(", appId=").append(Internal.sanitize(appId));
    }
    builder.append(", appStoreVc=").append(appStoreVc);
    if (appStoreVn != null) {
      builder.append(", appStoreVn=").append(Internal.sanitize(appStoreVn));
    }
    builder.append(", linkSpeed=").append(linkSpeed);
    if (vn != null) {
      builder.append(", vn=").append(Internal.sanitize(vn));
    }
    builder.append(", scenesId=").append(scenesId);
    builder.append(", ouidStatus=").append(ouidStatus);
    if (district != null) {
      builder.append(", district=").append(Internal.sanitize(district));
    }
    if (storeExt != null) {
      // The nested message is appended through StoreExt.toString, without the sanitize step used
      // for strings.
      builder.append(", storeExt=").append(storeExt);
    }
    builder.append(", fallback=").append(fallback);
    builder.append(", diagnoseSwitch=").append(diagnoseSwitch);
    builder.append(", timeout=").append(timeout);
    if (mediaReqId != null) {
      builder.append(", mediaReqId=").append(Internal.sanitize(mediaReqId));
    }
    builder.append(", debugSwitch=").append(debugSwitch);
    if (classifyByAge != null) {
      builder.append(", classifyByAge=").append(Internal.sanitize(classifyByAge));
    }
    if (gaId != null) {
      builder.append(", gaId=").append(Internal.sanitize(gaId));
    }
    // Booleans print as true or false whatever their value, so a default appOuidStatus shows as
    // false.
    builder.append(", appOuidStatus=").append(appOuidStatus);
    if (ssoId != null) {
      builder.append(", ssoId=").append(Internal.sanitize(ssoId));
    }
    if (bootMark != null) {
      builder.append(", bootMark=").append(Internal.sanitize(bootMark));
    }
    if (updateMark != null) {
      builder.append(", updateMark=").append(Internal.sanitize(updateMark));
    }
    if (token != null) {
      builder.append(", token=").append(Internal.sanitize(token));
    }
    if (localId != null) {
      builder.append(", localId=").append(Internal.sanitize(localId));
    }
    builder.append(", clientMode=").append(clientMode);
    if (androidVersionCode != null) {
      builder.append(", androidVersionCode=").append(Internal.sanitize(androidVersionCode));
    }
    if (rawPkg != null) {
      builder.append(", rawPkg=").append(Internal.sanitize(rawPkg));
    }
    if (auctionBiz != null) {
      builder.append(", auctionBiz=").append(Internal.sanitize(auctionBiz));
    }
    if (queryType != null) {
      builder.append(", queryType=").append(Internal.sanitize(queryType));
    }
    builder.append(", topAppId=").append(topAppId);
    if (jumpSource != null) {
      builder.append(", jumpSource=").append(Internal.sanitize(jumpSource));
    }
    if (prePageId != null) {
      builder.append(", prePageId=").append(Internal.sanitize(prePageId));
    }
    builder.append(", prePageTime=").append(prePageTime);
    builder.append(", autoPlay=").append(autoPlay);
    builder.append(", accessType=").append(accessType);
    // An empty map is left out entirely; a non-empty one prints through Map.toString, for example
    // {k=v}.
    if (!sdkToken.isEmpty()) {
      builder.append(", sdkToken=").append(sdkToken);
    }
    // Example: with imei "x" the text starts ", imei=x, model=..."; replace(0, 2, ...) makes it
    // "MixHeader{imei=x, model=..." and '}' closes it.
    return builder.replace(0, 2, "MixHeader{").append('}').toString();
  }

  /**
   * Returns a Builder holding this message's values, so callers can change a few fields and build
   * a new message; this message itself is not changed.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // String references are shared with the builder; Strings are immutable, so sharing them is
    // enough.
    builder.imei = imei;
    builder.model = model;
    builder.make = make;
    builder.osVersion = osVersion;
    builder.romVersion = romVersion;
    builder.androidVersion = androidVersion;
    builder.apiVersion = apiVersion;
    builder.channel = channel;
    builder.systemId = systemId;
    builder.pkgName = pkgName;
    builder.versionName = versionName;
    builder.versionCode = versionCode;
    builder.net = net;
    builder.carrier = carrier;
    builder.clientTime = clientTime;
    builder.h = h;
    builder.w = w;
    builder.region = region;
    builder.lang = lang;
    builder.ua = ua;
    builder.lat = lat;
    builder.lon = lon;
    builder.clientIp = clientIp;
    builder.instantVersion = instantVersion;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.guId = guId;
    builder.anId = anId;
    builder.mac = mac;
    builder.ori = ori;
    builder.appId = appId;
    builder.appStoreVc = appStoreVc;
    builder.appStoreVn = appStoreVn;
    builder.linkSpeed = linkSpeed;
    builder.vn = vn;
    builder.scenesId = scenesId;
    builder.ouidStatus = ouidStatus;
    builder.district = district;
    // storeExt is passed by reference, so the builder and any message built from it point to the
    // same nested message.
    builder.storeExt = storeExt;
    builder.fallback = fallback;
    builder.diagnoseSwitch = diagnoseSwitch;
    builder.timeout = timeout;
    builder.mediaReqId = mediaReqId;
    builder.debugSwitch = debugSwitch;
    builder.classifyByAge = classifyByAge;
    builder.gaId = gaId;
    builder.appOuidStatus = appOuidStatus;
    builder.ssoId = ssoId;
    builder.bootMark = bootMark;
    builder.updateMark = updateMark;
    builder.token = token;
    builder.localId = localId;
    builder.clientMode = clientMode;
    builder.androidVersionCode = androidVersionCode;
    builder.rawPkg = rawPkg;
    builder.auctionBiz = auctionBiz;
    builder.queryType = queryType;
    builder.topAppId = topAppId;
    builder.jumpSource = jumpSource;
    builder.prePageId = prePageId;
    builder.prePageTime = prePageTime;
    builder.autoPlay = autoPlay;
    builder.accessType = accessType;
    // Internal.copyOf gives the builder its own mutable map, so put or putAll on builder.sdkToken
    // neither fails on the frozen map nor alters this message.
    builder.sdkToken = Internal.copyOf(sdkToken);
    // Unknown fields travel into the builder, so a copy built from it re-encodes them; redact()
    // clears them afterwards when it wants them gone.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable holder with public fields and fluent setters; nothing is validated until build(),
   * where the MixHeader constructor checks for null strings. decode() fills a fresh Builder tag by
   * tag, and build() may be called more than once, each call copying the current map.
   */
  public static final class Builder extends Message.Builder<MixHeader, Builder> {
    /**
     * Public fields match the message fields one to one and may be written directly, bypassing the
     * setters; a null is only caught at build().
     */
    public String imei;

    public String model;

    public String make;

    public String osVersion;

    public String romVersion;

    public String androidVersion;

    public String apiVersion;

    public String channel;

    public String systemId;

    public String pkgName;

    public String versionName;

    /**
     * Primitive fields such as versionCode hold the proto3 zero default until set.
     */
    public long versionCode;

    public String net;

    public String carrier;

    public String clientTime;

    /**
     * Like every int field, h and w start at 0 from DEFAULT_H and DEFAULT_W in the constructor
     * below.
     */
    public int h;

    public int w;

    public String region;

    public String lang;

    public String ua;

    public String lat;

    public String lon;

    public String clientIp;

    public String instantVersion;

    public String ouId;

    public String duId;

    public String guId;

    public String anId;

    public String mac;

    public int ori;

    public String appId;

    public int appStoreVc;

    public String appStoreVn;

    public int linkSpeed;

    public String vn;

    public int scenesId;

    /**
     * Both boolean fields start false from DEFAULT_OUIDSTATUS and DEFAULT_APPOUIDSTATUS.
     */
    public boolean ouidStatus;

    public String district;

    /**
     * Left unassigned by the constructor, so it starts null, matching DEFAULT_STOREEXT.
     */
    public StoreExt storeExt;

    public int fallback;

    public int diagnoseSwitch;

    public int timeout;

    public String mediaReqId;

    public int debugSwitch;

    public String classifyByAge;

    public String gaId;

    public boolean appOuidStatus;

    public String ssoId;

    public String bootMark;

    public String updateMark;

    public String token;

    public String localId;

    public int clientMode;

    public String androidVersionCode;

    public String rawPkg;

    public String auctionBiz;

    public String queryType;

    public int topAppId;

    public String jumpSource;

    public String prePageId;

    public int prePageTime;

    public int autoPlay;

    public int accessType;

    /**
     * Starts as a fresh mutable map so decode() can putAll into it; sdkToken(...) replaces it with
     * the caller's map reference.
     */
    public Map<String, String> sdkToken;

    /**
     * Seeds every field from the DEFAULT_ constants, so a builder built untouched passes all null
     * checks and encodes to zero bytes, because every field equals its default and the map is
     * empty.
     */
    public Builder() {
      imei = MixHeader.DEFAULT_IMEI;
      model = MixHeader.DEFAULT_MODEL;
      make = MixHeader.DEFAULT_MAKE;
      osVersion = MixHeader.DEFAULT_OSVERSION;
      romVersion = MixHeader.DEFAULT_ROMVERSION;
      androidVersion = MixHeader.DEFAULT_ANDROIDVERSION;
      apiVersion = MixHeader.DEFAULT_APIVERSION;
      channel = MixHeader.DEFAULT_CHANNEL;
      systemId = MixHeader.DEFAULT_SYSTEMID;
      pkgName = MixHeader.DEFAULT_PKGNAME;
      versionName = MixHeader.DEFAULT_VERSIONNAME;
      // The boxed defaults are unboxed with longValue() and intValue(); they are non-null
      // constants, so this cannot throw.
      versionCode = MixHeader.DEFAULT_VERSIONCODE.longValue();
      net = MixHeader.DEFAULT_NET;
      carrier = MixHeader.DEFAULT_CARRIER;
      clientTime = MixHeader.DEFAULT_CLIENTTIME;
      h = MixHeader.DEFAULT_H.intValue();
      w = MixHeader.DEFAULT_W.intValue();
      region = MixHeader.DEFAULT_REGION;
      lang = MixHeader.DEFAULT_LANG;
      ua = MixHeader.DEFAULT_UA;
      lat = MixHeader.DEFAULT_LAT;
      lon = MixHeader.DEFAULT_LON;
      clientIp = MixHeader.DEFAULT_CLIENTIP;
      instantVersion = MixHeader.DEFAULT_INSTANTVERSION;
      ouId = MixHeader.DEFAULT_OUID;
      duId = MixHeader.DEFAULT_DUID;
      guId = MixHeader.DEFAULT_GUID;
      anId = MixHeader.DEFAULT_ANID;
      mac = MixHeader.DEFAULT_MAC;
      ori = MixHeader.DEFAULT_ORI.intValue();
      appId = MixHeader.DEFAULT_APPID;
      appStoreVc = MixHeader.DEFAULT_APPSTOREVC.intValue();
      appStoreVn = MixHeader.DEFAULT_APPSTOREVN;
      linkSpeed = MixHeader.DEFAULT_LINKSPEED.intValue();
      vn = MixHeader.DEFAULT_VN;
      scenesId = MixHeader.DEFAULT_SCENESID.intValue();
      ouidStatus = MixHeader.DEFAULT_OUIDSTATUS.booleanValue();
      district = MixHeader.DEFAULT_DISTRICT;
      fallback = MixHeader.DEFAULT_FALLBACK.intValue();
      diagnoseSwitch = MixHeader.DEFAULT_DIAGNOSESWITCH.intValue();
      timeout = MixHeader.DEFAULT_TIMEOUT.intValue();
      mediaReqId = MixHeader.DEFAULT_MEDIAREQID;
      debugSwitch = MixHeader.DEFAULT_DEBUGSWITCH.intValue();
      classifyByAge = MixHeader.DEFAULT_CLASSIFYBYAGE;
      gaId = MixHeader.DEFAULT_GAID;
      appOuidStatus = MixHeader.DEFAULT_APPOUIDSTATUS.booleanValue();
      ssoId = MixHeader.DEFAULT_SSOID;
      bootMark = MixHeader.DEFAULT_BOOTMARK;
      updateMark = MixHeader.DEFAULT_UPDATEMARK;
      token = MixHeader.DEFAULT_TOKEN;
      localId = MixHeader.DEFAULT_LOCALID;
      clientMode = MixHeader.DEFAULT_CLIENTMODE.intValue();
      androidVersionCode = MixHeader.DEFAULT_ANDROIDVERSIONCODE;
      rawPkg = MixHeader.DEFAULT_RAWPKG;
      auctionBiz = MixHeader.DEFAULT_AUCTIONBIZ;
      queryType = MixHeader.DEFAULT_QUERYTYPE;
      topAppId = MixHeader.DEFAULT_TOPAPPID.intValue();
      jumpSource = MixHeader.DEFAULT_JUMPSOURCE;
      prePageId = MixHeader.DEFAULT_PREPAGEID;
      prePageTime = MixHeader.DEFAULT_PREPAGETIME.intValue();
      autoPlay = MixHeader.DEFAULT_AUTOPLAY.intValue();
      accessType = MixHeader.DEFAULT_ACCESSTYPE.intValue();
      // Internal.newMutableMap supplies the mutable map that the constructor later copies.
      sdkToken = Internal.newMutableMap();
    }

    /**
     * Stores the value and returns this for chaining, with no range check, like every other setter
     * here.
     */
    public Builder accessType(int accessType) {
      this.accessType = accessType;
      return this;
    }

    /**
     * ANID
     */
    public Builder anId(String anId) {
      // String setters accept null without complaint; the error appears only when build() runs the
      // constructor.
      this.anId = anId;
      return this;
    }

    /**
     * androidVersion
     */
    public Builder androidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    /**
     * 手机 Android 版本号
     */
    public Builder androidVersionCode(String androidVersionCode) {
      this.androidVersionCode = androidVersionCode;
      return this;
    }

    /**
     * api版本信息
     */
    public Builder apiVersion(String apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    /**
     * 应用appId
     */
    public Builder appId(String appId) {
      // Chaining lets calls be combined, as in new Builder().appId(a).pkgName(p).build(); the
      // order of calls does not matter.
      this.appId = appId;
      return this;
    }

    /**
     * 媒体应用的ouidStatus
     */
    public Builder appOuidStatus(boolean appOuidStatus) {
      this.appOuidStatus = appOuidStatus;
      return this;
    }

    /**
     * 商店版本号
     */
    public Builder appStoreVc(int appStoreVc) {
      this.appStoreVc = appStoreVc;
      return this;
    }

    /**
     * 商店版本名
     */
    public Builder appStoreVn(String appStoreVn) {
      this.appStoreVn = appStoreVn;
      return this;
    }

    /**
     * 竞价标识
     */
    public Builder auctionBiz(String auctionBiz) {
      this.auctionBiz = auctionBiz;
      return this;
    }

    /**
     * 自动播放状态
     */
    public Builder autoPlay(int autoPlay) {
      // Any int is kept; 0 is the default and leaves tag 62 out of the encoding.
      this.autoPlay = autoPlay;
      return this;
    }

    /**
     * 开机标识
     */
    public Builder bootMark(String bootMark) {
      this.bootMark = bootMark;
      return this;
    }

    /**
     * 运营商
     */
    public Builder carrier(String carrier) {
      this.carrier = carrier;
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
     * 分级能力
     */
    public Builder classifyByAge(String classifyByAge) {
      this.classifyByAge = classifyByAge;
      return this;
    }

    /**
     * IP地址
     */
    public Builder clientIp(String clientIp) {
      this.clientIp = clientIp;
      return this;
    }

    /**
     * Stores any int; 0 is the default and is therefore the same on the wire as never calling
     * this.
     */
    public Builder clientMode(int clientMode) {
      this.clientMode = clientMode;
      return this;
    }

    /**
     * 客户端时间
     */
    public Builder clientTime(String clientTime) {
      this.clientTime = clientTime;
      return this;
    }

    /**
     * 调试开关
     */
    public Builder debugSwitch(int debugSwitch) {
      this.debugSwitch = debugSwitch;
      return this;
    }

    /**
     * 诊断开关
     */
    public Builder diagnoseSwitch(int diagnoseSwitch) {
      this.diagnoseSwitch = diagnoseSwitch;
      return this;
    }

    /**
     * 地区
     */
    public Builder district(String district) {
      this.district = district;
      return this;
    }

    /**
     * 设备标识
     */
    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    /**
     * 降级标识
     */
    public Builder fallback(int fallback) {
      // A fallback of 0 is not encoded, so only nonzero values reach the receiver as tag 40.
      this.fallback = fallback;
      return this;
    }

    /**
     * GAID
     */
    public Builder gaId(String gaId) {
      this.gaId = gaId;
      return this;
    }

    /**
     * Stores the reference as given; a null here later fails build() with "builder.guId == null".
     */
    public Builder guId(String guId) {
      this.guId = guId;
      return this;
    }

    /**
     * 屏幕高
     */
    public Builder h(int h) {
      this.h = h;
      return this;
    }

    /**
     * 唯一设备标识
     */
    public Builder imei(String imei) {
      // Passing null is allowed here; build() then throws IllegalArgumentException("builder.imei
      // == null").
      this.imei = imei;
      return this;
    }

    /**
     * 快应用版本号
     */
    public Builder instantVersion(String instantVersion) {
      this.instantVersion = instantVersion;
      return this;
    }

    /**
     * 跳转来源包名
     */
    public Builder jumpSource(String jumpSource) {
      this.jumpSource = jumpSource;
      return this;
    }

    /**
     * 语言
     */
    public Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    /**
     * 纬度
     */
    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    /**
     * Any int is kept; 0 means tag 34 is omitted from the encoding.
     */
    public Builder linkSpeed(int linkSpeed) {
      this.linkSpeed = linkSpeed;
      return this;
    }

    /**
     * localId
     */
    public Builder localId(String localId) {
      this.localId = localId;
      return this;
    }

    /**
     * 经度
     */
    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    /**
     * 手机mac地址
     */
    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    /**
     * 手机厂商
     */
    public Builder make(String make) {
      this.make = make;
      return this;
    }

    /**
     * Returns this so it can be chained; the value is only checked for null at build().
     */
    public Builder mediaReqId(String mediaReqId) {
      this.mediaReqId = mediaReqId;
      return this;
    }

    /**
     * 手机型号
     */
    public Builder model(String model) {
      this.model = model;
      return this;
    }

    /**
     * 网络状态
     */
    public Builder net(String net) {
      this.net = net;
      return this;
    }

    /**
     * 方向
     */
    public Builder ori(int ori) {
      // Any int is accepted; negatives are encoded as ten-byte varints after a two-byte key for
      // tag 30.
      this.ori = ori;
      return this;
    }

    /**
     * 手机系统版本信息
     */
    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    /**
     * Stores the reference; decode calls this for each tag 25 it reads, so the last occurrence
     * wins.
     */
    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    /**
     * Only true changes the encoding; false equals DEFAULT_OUIDSTATUS and writes nothing.
     */
    public Builder ouidStatus(boolean ouidStatus) {
      this.ouidStatus = ouidStatus;
      return this;
    }

    /**
     * 包名
     */
    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    /**
     * 上个页面应用
     */
    public Builder prePageId(String prePageId) {
      this.prePageId = prePageId;
      return this;
    }

    /**
     * 上个页面应用停留时长
     */
    public Builder prePageTime(int prePageTime) {
      // Any int, including negatives, is kept; a negative value costs a ten-byte varint when
      // encoded.
      this.prePageTime = prePageTime;
      return this;
    }

    /**
     * 查询类型
     */
    public Builder queryType(String queryType) {
      this.queryType = queryType;
      return this;
    }

    /**
     * 当前包名
     */
    public Builder rawPkg(String rawPkg) {
      this.rawPkg = rawPkg;
      return this;
    }

    /**
     * 地区
     */
    public Builder region(String region) {
      this.region = region;
      return this;
    }

    /**
     * 厂商系统版本信息
     */
    public Builder romVersion(String romVersion) {
      this.romVersion = romVersion;
      return this;
    }

    /**
     * 场景ID
     */
    public Builder scenesId(int scenesId) {
      // 0 is the default, so tag 36 appears in the output only for nonzero values.
      this.scenesId = scenesId;
      return this;
    }

    /**
     * sdkToken
     */
    public Builder sdkToken(Map<String, String> sdkToken) {
      // Rejects a map with null keys or values now, rather than leaving the error to build().
      Internal.checkElementsNotNull(sdkToken);
      // Keeps the caller's map by reference, so edits to that map before build() are seen, and
      // build() then takes its own copy; this also discards entries that decode or earlier puts
      // had added.
      this.sdkToken = sdkToken;
      return this;
    }

    /**
     * 用户ID
     */
    public Builder ssoId(String ssoId) {
      this.ssoId = ssoId;
      return this;
    }

    /**
     * 应用商店扩展参数
     */
    public Builder storeExt(StoreExt storeExt) {
      // Null is accepted and means no nested message; tag 39 is then skipped on encode.
      this.storeExt = storeExt;
      return this;
    }

    /**
     * 系统id
     */
    public Builder systemId(String systemId) {
      this.systemId = systemId;
      return this;
    }

    /**
     * 请求超时时间
     */
    public Builder timeout(int timeout) {
      // No unit or range is enforced here; 0 leaves tag 42 out of the encoding.
      this.timeout = timeout;
      return this;
    }

    /**
     * 令牌
     */
    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * 当前页面应用id
     */
    public Builder topAppId(int topAppId) {
      // Stores any int; decode fills it from tag 58 with INT32, so values survive a round trip
      // unchanged.
      this.topAppId = topAppId;
      return this;
    }

    /**
     * 浏览器标识
     */
    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    /**
     * 更新标识
     */
    public Builder updateMark(String updateMark) {
      this.updateMark = updateMark;
      return this;
    }

    /**
     * 包版本号
     */
    public Builder versionCode(long versionCode) {
      // The full 64-bit range is accepted; it is encoded as an int64 varint, so a negative version
      // costs ten bytes.
      this.versionCode = versionCode;
      return this;
    }

    /**
     * 包版本名
     */
    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    /**
     * Returns this for chaining; a null value is caught at build(), not here.
     */
    public Builder vn(String vn) {
      this.vn = vn;
      return this;
    }

    /**
     * 屏幕宽
     */
    public Builder w(int w) {
      // w is tag 17, which like every tag from 16 upward needs a two-byte key when encoded.
      this.w = w;
      return this;
    }

    /**
     * Hands this builder and its collected unknown fields to the constructor; the builder stays
     * usable and can be built again.
     */
    @Override
    public MixHeader build() {
      return new MixHeader(this, super.buildUnknownFields());
    }
  }

  /**
   * Codec behind ADAPTER: encodedSize, both encode methods and decode must agree field for field,
   * because when this message is nested the forward writer emits a length prefix taken from
   * encodedSize before calling encode.
   */
  private static final class ProtoAdapter_MixHeader extends ProtoAdapter<MixHeader> {
    /**
     * Map adapter created on first use and then kept on this single ADAPTER instance; it is not
     * final because it is built lazily.
     */
    private ProtoAdapter<Map<String, String>> sdkToken;

    public ProtoAdapter_MixHeader() {
      // LENGTH_DELIMITED because a message is written as length-prefixed bytes when nested; the
      // remaining arguments record the type URL, proto3 syntax and the schema file this type
      // belongs to.
      super(FieldEncoding.LENGTH_DELIMITED, MixHeader.class, "type.googleapis.com/proto.MixHeader", Syntax.PROTO_3, null, "MixRequest.proto");
    }

    /**
     * Sums the bytes each non-default field takes with its key, plus the map entries and the raw
     * unknown-field bytes; the skip conditions must match encode exactly.
     */
    @Override
    public int encodedSize(MixHeader value) {
      // Worked size: imei "abc" costs 1 key byte (tag 1, wire type 2), 1 length byte and 3 data
      // bytes, 5 in all; h = 1920 costs 2 key bytes (tag 16 makes key 128, a two-byte varint) plus
      // 2 for the varint 1920, 4 in all; a one-entry map {"a":"b"} costs 2 key bytes for tag 64, 1
      // length byte and a 6-byte entry, 9 in all.
      return (Objects.equals(value.imei, DEFAULT_IMEI) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei))
          + (Objects.equals(value.model, DEFAULT_MODEL) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.model))
          + (Objects.equals(value.make, DEFAULT_MAKE) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.make))
          + (Objects.equals(value.osVersion, DEFAULT_OSVERSION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.osVersion))
          + (Objects.equals(value.romVersion, DEFAULT_ROMVERSION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, value.romVersion))
          + (Objects.equals(value.androidVersion, DEFAULT_ANDROIDVERSION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidVersion))
          + (Objects.equals(value.apiVersion, DEFAULT_APIVERSION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(7, value.apiVersion))
          + (Objects.equals(value.channel, DEFAULT_CHANNEL) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel))
          + (Objects.equals(value.systemId, DEFAULT_SYSTEMID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(9, value.systemId))
          + (Objects.equals(value.pkgName, DEFAULT_PKGNAME) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(10, value.pkgName))
          + (Objects.equals(value.versionName, DEFAULT_VERSIONNAME) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(11, value.versionName))
          + (Objects.equals(value.versionCode, DEFAULT_VERSIONCODE) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(12, value.versionCode))
          + (Objects.equals(value.net, DEFAULT_NET) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(13, value.net))
          + (Objects.equals(value.carrier, DEFAULT_CARRIER) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(14, value.carrier))
          + (Objects.equals(value.clientTime, DEFAULT_CLIENTTIME) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(15, value.clientTime))
          + (Objects.equals(value.h, DEFAULT_H) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(16, value.h))
          + (Objects.equals(value.w, DEFAULT_W) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(17, value.w))
          + (Objects.equals(value.region, DEFAULT_REGION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(18, value.region))
          + (Objects.equals(value.lang, DEFAULT_LANG) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(19, value.lang))
          + (Objects.equals(value.ua, DEFAULT_UA) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(20, value.ua))
          + (Objects.equals(value.lat, DEFAULT_LAT) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(21, value.lat))
          + (Objects.equals(value.lon, DEFAULT_LON) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(22, value.lon))
          + (Objects.equals(value.clientIp, DEFAULT_CLIENTIP) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(23, value.clientIp))
          + (Objects.equals(value.instantVersion, DEFAULT_INSTANTVERSION) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(24, value.instantVersion))
          + (Objects.equals(value.ouId, DEFAULT_OUID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(25, value.ouId))
          + (Objects.equals(value.duId, DEFAULT_DUID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(26, value.duId))
          + (Objects.equals(value.guId, DEFAULT_GUID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(27, value.guId))
          + (Objects.equals(value.anId, DEFAULT_ANID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(28, value.anId))
          + (Objects.equals(value.mac, DEFAULT_MAC) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(29, value.mac))
          + (Objects.equals(value.ori, DEFAULT_ORI) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(30, value.ori))
          + (Objects.equals(value.appId, DEFAULT_APPID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(31, value.appId))
          + (Objects.equals(value.appStoreVc, DEFAULT_APPSTOREVC) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(32, value.appStoreVc))
          + (Objects.equals(value.appStoreVn, DEFAULT_APPSTOREVN) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(33, value.appStoreVn))
          + (Objects.equals(value.linkSpeed, DEFAULT_LINKSPEED) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(34, value.linkSpeed))
          + (Objects.equals(value.vn, DEFAULT_VN) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(35, value.vn))
          + (Objects.equals(value.scenesId, DEFAULT_SCENESID) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(36, value.scenesId))
          + (Objects.equals(value.ouidStatus, DEFAULT_OUIDSTATUS) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(37, value.ouidStatus))
          + (Objects.equals(value.district, DEFAULT_DISTRICT) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(38, value.district))
          + (Objects.equals(value.storeExt, DEFAULT_STOREEXT) ? 0 : StoreExt.ADAPTER.encodedSizeWithTag(39, value.storeExt))
          + (Objects.equals(value.fallback, DEFAULT_FALLBACK) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(40, value.fallback))
          + (Objects.equals(value.diagnoseSwitch, DEFAULT_DIAGNOSESWITCH) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(41, value.diagnoseSwitch))
          + (Objects.equals(value.timeout, DEFAULT_TIMEOUT) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(42, value.timeout))
          + (Objects.equals(value.mediaReqId, DEFAULT_MEDIAREQID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(43, value.mediaReqId))
          + (Objects.equals(value.debugSwitch, DEFAULT_DEBUGSWITCH) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(44, value.debugSwitch))
          + (Objects.equals(value.classifyByAge, DEFAULT_CLASSIFYBYAGE) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(45, value.classifyByAge))
          + (Objects.equals(value.gaId, DEFAULT_GAID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(46, value.gaId))
          + (Objects.equals(value.appOuidStatus, DEFAULT_APPOUIDSTATUS) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(47, value.appOuidStatus))
          + (Objects.equals(value.ssoId, DEFAULT_SSOID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(48, value.ssoId))
          + (Objects.equals(value.bootMark, DEFAULT_BOOTMARK) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(49, value.bootMark))
          + (Objects.equals(value.updateMark, DEFAULT_UPDATEMARK) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(50, value.updateMark))
          + (Objects.equals(value.token, DEFAULT_TOKEN) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(51, value.token))
          + (Objects.equals(value.localId, DEFAULT_LOCALID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(52, value.localId))
          + (Objects.equals(value.clientMode, DEFAULT_CLIENTMODE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(53, value.clientMode))
          + (Objects.equals(value.androidVersionCode, DEFAULT_ANDROIDVERSIONCODE) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(54, value.androidVersionCode))
          + (Objects.equals(value.rawPkg, DEFAULT_RAWPKG) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(55, value.rawPkg))
          + (Objects.equals(value.auctionBiz, DEFAULT_AUCTIONBIZ) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(56, value.auctionBiz))
          + (Objects.equals(value.queryType, DEFAULT_QUERYTYPE) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(57, value.queryType))
          + (Objects.equals(value.topAppId, DEFAULT_TOPAPPID) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(58, value.topAppId))
          + (Objects.equals(value.jumpSource, DEFAULT_JUMPSOURCE) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(59, value.jumpSource))
          + (Objects.equals(value.prePageId, DEFAULT_PREPAGEID) ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(60, value.prePageId))
          + (Objects.equals(value.prePageTime, DEFAULT_PREPAGETIME) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(61, value.prePageTime))
          + (Objects.equals(value.autoPlay, DEFAULT_AUTOPLAY) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(62, value.autoPlay))
          + (Objects.equals(value.accessType, DEFAULT_ACCESSTYPE) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(63, value.accessType))
          + sdkTokenAdapter().encodedSizeWithTag(64, value.sdkToken)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, then the map, then the retained unknown-field bytes;
     * each field is skipped when it equals its default, the same test encodedSize uses.
     */
    @Override
    public void encode(ProtoWriter writer, MixHeader value) throws IOException {
      // An imei equal to DEFAULT_IMEI produces no bytes, so a decoder sees no tag 1 and falls back
      // to the same default through its fresh Builder.
      if (!Objects.equals(value.imei, DEFAULT_IMEI)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
      }
      if (!Objects.equals(value.model, DEFAULT_MODEL)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model);
      }
      if (!Objects.equals(value.make, DEFAULT_MAKE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.make);
      }
      if (!Objects.equals(value.osVersion, DEFAULT_OSVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      }
      if (!Objects.equals(value.romVersion, DEFAULT_ROMVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      }
      if (!Objects.equals(value.androidVersion, DEFAULT_ANDROIDVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      }
      if (!Objects.equals(value.apiVersion, DEFAULT_APIVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apiVersion);
      }
      if (!Objects.equals(value.channel, DEFAULT_CHANNEL)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      }
      if (!Objects.equals(value.systemId, DEFAULT_SYSTEMID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      }
      if (!Objects.equals(value.pkgName, DEFAULT_PKGNAME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pkgName);
      }
      if (!Objects.equals(value.versionName, DEFAULT_VERSIONNAME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.versionName);
      }
      // The long field is boxed to Long for the comparison; versionCode 0 is skipped, and
      // versionCode 7 is written as key byte 0x60 (tag 12, varint type) followed by varint 7.
      if (!Objects.equals(value.versionCode, DEFAULT_VERSIONCODE)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 12, value.versionCode);
      }
      if (!Objects.equals(value.net, DEFAULT_NET)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.net);
      }
      if (!Objects.equals(value.carrier, DEFAULT_CARRIER)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.carrier);
      }
      if (!Objects.equals(value.clientTime, DEFAULT_CLIENTTIME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.clientTime);
      }
      // Tags 16 and above use two-byte keys: here (16 << 3) | 0 = 128, which needs a second varint
      // byte.
      if (!Objects.equals(value.h, DEFAULT_H)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 16, value.h);
      }
      if (!Objects.equals(value.w, DEFAULT_W)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 17, value.w);
      }
      if (!Objects.equals(value.region, DEFAULT_REGION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.region);
      }
      if (!Objects.equals(value.lang, DEFAULT_LANG)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 19, value.lang);
      }
      if (!Objects.equals(value.ua, DEFAULT_UA)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ua);
      }
      if (!Objects.equals(value.lat, DEFAULT_LAT)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 21, value.lat);
      }
      if (!Objects.equals(value.lon, DEFAULT_LON)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 22, value.lon);
      }
      if (!Objects.equals(value.clientIp, DEFAULT_CLIENTIP)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 23, value.clientIp);
      }
      if (!Objects.equals(value.instantVersion, DEFAULT_INSTANTVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 24, value.instantVersion);
      }
      if (!Objects.equals(value.ouId, DEFAULT_OUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      }
      if (!Objects.equals(value.duId, DEFAULT_DUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      }
      if (!Objects.equals(value.guId, DEFAULT_GUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 27, value.guId);
      }
      if (!Objects.equals(value.anId, DEFAULT_ANID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      }
      if (!Objects.equals(value.mac, DEFAULT_MAC)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mac);
      }
      if (!Objects.equals(value.ori, DEFAULT_ORI)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 30, value.ori);
      }
      if (!Objects.equals(value.appId, DEFAULT_APPID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 31, value.appId);
      }
      if (!Objects.equals(value.appStoreVc, DEFAULT_APPSTOREVC)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 32, value.appStoreVc);
      }
      if (!Objects.equals(value.appStoreVn, DEFAULT_APPSTOREVN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 33, value.appStoreVn);
      }
      if (!Objects.equals(value.linkSpeed, DEFAULT_LINKSPEED)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 34, value.linkSpeed);
      }
      if (!Objects.equals(value.vn, DEFAULT_VN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 35, value.vn);
      }
      if (!Objects.equals(value.scenesId, DEFAULT_SCENESID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 36, value.scenesId);
      }
      // BOOL writes a one-byte varint 1 after the two-byte key for tag 37, so a true ouidStatus
      // adds 3 bytes.
      if (!Objects.equals(value.ouidStatus, DEFAULT_OUIDSTATUS)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 37, value.ouidStatus);
      }
      if (!Objects.equals(value.district, DEFAULT_DISTRICT)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 38, value.district);
      }
      // A non-null storeExt is written as a nested length-delimited message through
      // StoreExt.ADAPTER; a null one is skipped.
      if (!Objects.equals(value.storeExt, DEFAULT_STOREEXT)) {
        StoreExt.ADAPTER.encodeWithTag(writer, 39, value.storeExt);
      }
      if (!Objects.equals(value.fallback, DEFAULT_FALLBACK)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 40, value.fallback);
      }
      if (!Objects.equals(value.diagnoseSwitch, DEFAULT_DIAGNOSESWITCH)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 41, value.diagnoseSwitch);
      }
      if (!Objects.equals(value.timeout, DEFAULT_TIMEOUT)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 42, value.timeout);
      }
      if (!Objects.equals(value.mediaReqId, DEFAULT_MEDIAREQID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 43, value.mediaReqId);
      }
      if (!Objects.equals(value.debugSwitch, DEFAULT_DEBUGSWITCH)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 44, value.debugSwitch);
      }
      if (!Objects.equals(value.classifyByAge, DEFAULT_CLASSIFYBYAGE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 45, value.classifyByAge);
      }
      if (!Objects.equals(value.gaId, DEFAULT_GAID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 46, value.gaId);
      }
      if (!Objects.equals(value.appOuidStatus, DEFAULT_APPOUIDSTATUS)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.appOuidStatus);
      }
      if (!Objects.equals(value.ssoId, DEFAULT_SSOID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 48, value.ssoId);
      }
      if (!Objects.equals(value.bootMark, DEFAULT_BOOTMARK)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 49, value.bootMark);
      }
      if (!Objects.equals(value.updateMark, DEFAULT_UPDATEMARK)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 50, value.updateMark);
      }
      if (!Objects.equals(value.token, DEFAULT_TOKEN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 51, value.token);
      }
      if (!Objects.equals(value.localId, DEFAULT_LOCALID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 52, value.localId);
      }
      if (!Objects.equals(value.clientMode, DEFAULT_CLIENTMODE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 53, value.clientMode);
      }
      if (!Objects.equals(value.androidVersionCode, DEFAULT_ANDROIDVERSIONCODE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 54, value.androidVersionCode);
      }
      if (!Objects.equals(value.rawPkg, DEFAULT_RAWPKG)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 55, value.rawPkg);
      }
      if (!Objects.equals(value.auctionBiz, DEFAULT_AUCTIONBIZ)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 56, value.auctionBiz);
      }
      if (!Objects.equals(value.queryType, DEFAULT_QUERYTYPE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 57, value.queryType);
      }
      if (!Objects.equals(value.topAppId, DEFAULT_TOPAPPID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 58, value.topAppId);
      }
      if (!Objects.equals(value.jumpSource, DEFAULT_JUMPSOURCE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 59, value.jumpSource);
      }
      if (!Objects.equals(value.prePageId, DEFAULT_PREPAGEID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 60, value.prePageId);
      }
      if (!Objects.equals(value.prePageTime, DEFAULT_PREPAGETIME)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 61, value.prePageTime);
      }
      if (!Objects.equals(value.autoPlay, DEFAULT_AUTOPLAY)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 62, value.autoPlay);
      }
      // Any new field has to be placed here in tag order and mirrored at the matching spot in the
      // reverse encoder and in encodedSize.
      if (!Objects.equals(value.accessType, DEFAULT_ACCESSTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 63, value.accessType);
      }
      // The map is written without a default check: the map adapter emits one tag 64 entry per
      // key, so an empty map writes nothing.
      sdkTokenAdapter().encodeWithTag(writer, 64, value.sdkToken);
      // Unknown fields are appended last as raw bytes, so fields this class does not know survive
      // a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end toward the start, so this method emits
     * everything in the opposite order (unknown fields, the map, then tags 63 down to 1) and ends
     * with the same byte sequence as the forward encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, MixHeader value) throws IOException {
      // Written first so the bytes end up last in the output, matching the forward encoder's
      // trailing unknown fields.
      writer.writeBytes(value.unknownFields());
      // The map entries come next, so they sit after tag 63 in the final output.
      sdkTokenAdapter().encodeWithTag(writer, 64, value.sdkToken);
      if (!Objects.equals(value.accessType, DEFAULT_ACCESSTYPE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 63, value.accessType);
      }
      if (!Objects.equals(value.autoPlay, DEFAULT_AUTOPLAY)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 62, value.autoPlay);
      }
      if (!Objects.equals(value.prePageTime, DEFAULT_PREPAGETIME)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 61, value.prePageTime);
      }
      if (!Objects.equals(value.prePageId, DEFAULT_PREPAGEID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 60, value.prePageId);
      }
      if (!Objects.equals(value.jumpSource, DEFAULT_JUMPSOURCE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 59, value.jumpSource);
      }
      if (!Objects.equals(value.topAppId, DEFAULT_TOPAPPID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 58, value.topAppId);
      }
      if (!Objects.equals(value.queryType, DEFAULT_QUERYTYPE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 57, value.queryType);
      }
      if (!Objects.equals(value.auctionBiz, DEFAULT_AUCTIONBIZ)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 56, value.auctionBiz);
      }
      if (!Objects.equals(value.rawPkg, DEFAULT_RAWPKG)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 55, value.rawPkg);
      }
      if (!Objects.equals(value.androidVersionCode, DEFAULT_ANDROIDVERSIONCODE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 54, value.androidVersionCode);
      }
      if (!Objects.equals(value.clientMode, DEFAULT_CLIENTMODE)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 53, value.clientMode);
      }
      if (!Objects.equals(value.localId, DEFAULT_LOCALID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 52, value.localId);
      }
      if (!Objects.equals(value.token, DEFAULT_TOKEN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 51, value.token);
      }
      if (!Objects.equals(value.updateMark, DEFAULT_UPDATEMARK)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 50, value.updateMark);
      }
      if (!Objects.equals(value.bootMark, DEFAULT_BOOTMARK)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 49, value.bootMark);
      }
      if (!Objects.equals(value.ssoId, DEFAULT_SSOID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 48, value.ssoId);
      }
      if (!Objects.equals(value.appOuidStatus, DEFAULT_APPOUIDSTATUS)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 47, value.appOuidStatus);
      }
      if (!Objects.equals(value.gaId, DEFAULT_GAID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 46, value.gaId);
      }
      if (!Objects.equals(value.classifyByAge, DEFAULT_CLASSIFYBYAGE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 45, value.classifyByAge);
      }
      if (!Objects.equals(value.debugSwitch, DEFAULT_DEBUGSWITCH)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 44, value.debugSwitch);
      }
      if (!Objects.equals(value.mediaReqId, DEFAULT_MEDIAREQID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 43, value.mediaReqId);
      }
      if (!Objects.equals(value.timeout, DEFAULT_TIMEOUT)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 42, value.timeout);
      }
      if (!Objects.equals(value.diagnoseSwitch, DEFAULT_DIAGNOSESWITCH)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 41, value.diagnoseSwitch);
      }
      if (!Objects.equals(value.fallback, DEFAULT_FALLBACK)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 40, value.fallback);
      }
      // The nested message goes through StoreExt.ADAPTER with the reverse writer as well, which
      // takes its length from the bytes written rather than from encodedSize.
      if (!Objects.equals(value.storeExt, DEFAULT_STOREEXT)) {
        StoreExt.ADAPTER.encodeWithTag(writer, 39, value.storeExt);
      }
      if (!Objects.equals(value.district, DEFAULT_DISTRICT)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 38, value.district);
      }
      if (!Objects.equals(value.ouidStatus, DEFAULT_OUIDSTATUS)) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 37, value.ouidStatus);
      }
      if (!Objects.equals(value.scenesId, DEFAULT_SCENESID)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 36, value.scenesId);
      }
      if (!Objects.equals(value.vn, DEFAULT_VN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 35, value.vn);
      }
      if (!Objects.equals(value.linkSpeed, DEFAULT_LINKSPEED)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 34, value.linkSpeed);
      }
      if (!Objects.equals(value.appStoreVn, DEFAULT_APPSTOREVN)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 33, value.appStoreVn);
      }
      if (!Objects.equals(value.appStoreVc, DEFAULT_APPSTOREVC)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 32, value.appStoreVc);
      }
      if (!Objects.equals(value.appId, DEFAULT_APPID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 31, value.appId);
      }
      if (!Objects.equals(value.ori, DEFAULT_ORI)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 30, value.ori);
      }
      if (!Objects.equals(value.mac, DEFAULT_MAC)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 29, value.mac);
      }
      if (!Objects.equals(value.anId, DEFAULT_ANID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
      }
      if (!Objects.equals(value.guId, DEFAULT_GUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 27, value.guId);
      }
      if (!Objects.equals(value.duId, DEFAULT_DUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
      }
      if (!Objects.equals(value.ouId, DEFAULT_OUID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
      }
      if (!Objects.equals(value.instantVersion, DEFAULT_INSTANTVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 24, value.instantVersion);
      }
      if (!Objects.equals(value.clientIp, DEFAULT_CLIENTIP)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 23, value.clientIp);
      }
      if (!Objects.equals(value.lon, DEFAULT_LON)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 22, value.lon);
      }
      if (!Objects.equals(value.lat, DEFAULT_LAT)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 21, value.lat);
      }
      if (!Objects.equals(value.ua, DEFAULT_UA)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ua);
      }
      if (!Objects.equals(value.lang, DEFAULT_LANG)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 19, value.lang);
      }
      if (!Objects.equals(value.region, DEFAULT_REGION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.region);
      }
      // w (tag 17) comes before h (tag 16) here because the whole sequence is reversed.
      if (!Objects.equals(value.w, DEFAULT_W)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 17, value.w);
      }
      if (!Objects.equals(value.h, DEFAULT_H)) {
        ProtoAdapter.INT32.encodeWithTag(writer, 16, value.h);
      }
      if (!Objects.equals(value.clientTime, DEFAULT_CLIENTTIME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.clientTime);
      }
      if (!Objects.equals(value.carrier, DEFAULT_CARRIER)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.carrier);
      }
      if (!Objects.equals(value.net, DEFAULT_NET)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.net);
      }
      if (!Objects.equals(value.versionCode, DEFAULT_VERSIONCODE)) {
        ProtoAdapter.INT64.encodeWithTag(writer, 12, value.versionCode);
      }
      if (!Objects.equals(value.versionName, DEFAULT_VERSIONNAME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.versionName);
      }
      if (!Objects.equals(value.pkgName, DEFAULT_PKGNAME)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pkgName);
      }
      if (!Objects.equals(value.systemId, DEFAULT_SYSTEMID)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
      }
      if (!Objects.equals(value.channel, DEFAULT_CHANNEL)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
      }
      if (!Objects.equals(value.apiVersion, DEFAULT_APIVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.apiVersion);
      }
      if (!Objects.equals(value.androidVersion, DEFAULT_ANDROIDVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
      }
      if (!Objects.equals(value.romVersion, DEFAULT_ROMVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
      }
      if (!Objects.equals(value.osVersion, DEFAULT_OSVERSION)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
      }
      if (!Objects.equals(value.make, DEFAULT_MAKE)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.make);
      }
      if (!Objects.equals(value.model, DEFAULT_MODEL)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.model);
      }
      // imei is handled last here so that tag 1 lands first in the output, as in the forward
      // encoder.
      if (!Objects.equals(value.imei, DEFAULT_IMEI)) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
      }
    }

    /**
     * Returns a copy without unknown fields and with the nested storeExt redacted by its own
     * adapter; no field of this message is marked redacted, so all of its own values are kept.
     */
    @Override
    public MixHeader redact(MixHeader value) {
      // Works on a builder copy, so the input message is left unchanged.
      Builder builder = value.newBuilder();
      // A null storeExt stays null; a present one is replaced by the redacted version from
      // StoreExt.ADAPTER.
      if (builder.storeExt != null) builder.storeExt = StoreExt.ADAPTER.redact(builder.storeExt);
      // Unknown fields are dropped because their contents cannot be inspected here to decide what
      // to keep.
      builder.clearUnknownFields();
      // build() reruns the constructor checks; the strings came from a built message, so none of
      // them is null.
      return builder.build();
    }

    /**
     * Creates the string-to-string map adapter on first use and reuses it afterwards; every map
     * read or write in this adapter goes through here rather than through the field.
     */
    private ProtoAdapter<Map<String, String>> sdkTokenAdapter() {
      ProtoAdapter<Map<String, String>> result = sdkToken;
      // Only the first call builds the adapter; later calls return the stored one.
      if (result == null) {
        result = newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        sdkToken = result;
      }
      return result;
    }

    /**
     * Reads one message into a fresh Builder: known tags call the matching setter, tag 64 merges
     * map entries, and anything else is kept as an unknown field; build() then runs the usual
     * checks.
     */
    @Override
    public MixHeader decode(ProtoReader reader) throws IOException {
      // A fresh Builder supplies defaults for every tag that never appears, which is how omitted
      // proto3 fields come back as their DEFAULT_ values.
      Builder builder = new Builder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs to close this
      // nesting level; the two calls must be paired.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice calls its setter twice, so the last value wins; for example tag 1
          // read as "a" and then as "b" leaves imei "b".
          case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.model(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.make(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.osVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.romVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.androidVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.apiVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.systemId(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
          // INT64 decoding yields a Long that the versionCode(long) setter unboxes.
          case 12: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.net(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.carrier(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.clientTime(ProtoAdapter.STRING.decode(reader)); break;
          // INT32 decoding reads a varint and keeps the low 32 bits, so a ten-byte encoded
          // negative comes back as the original negative int.
          case 16: builder.h(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.w(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.lang(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.ua(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.clientIp(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.instantVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.guId(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.anId(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.mac(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.ori(ProtoAdapter.INT32.decode(reader)); break;
          case 31: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.appStoreVc(ProtoAdapter.INT32.decode(reader)); break;
          case 33: builder.appStoreVn(ProtoAdapter.STRING.decode(reader)); break;
          case 34: builder.linkSpeed(ProtoAdapter.INT32.decode(reader)); break;
          case 35: builder.vn(ProtoAdapter.STRING.decode(reader)); break;
          case 36: builder.scenesId(ProtoAdapter.INT32.decode(reader)); break;
          case 37: builder.ouidStatus(ProtoAdapter.BOOL.decode(reader)); break;
          case 38: builder.district(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 39 replaces storeExt with the later message rather than combining the
          // two.
          case 39: builder.storeExt(StoreExt.ADAPTER.decode(reader)); break;
          case 40: builder.fallback(ProtoAdapter.INT32.decode(reader)); break;
          case 41: builder.diagnoseSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 42: builder.timeout(ProtoAdapter.INT32.decode(reader)); break;
          case 43: builder.mediaReqId(ProtoAdapter.STRING.decode(reader)); break;
          case 44: builder.debugSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 45: builder.classifyByAge(ProtoAdapter.STRING.decode(reader)); break;
          case 46: builder.gaId(ProtoAdapter.STRING.decode(reader)); break;
          case 47: builder.appOuidStatus(ProtoAdapter.BOOL.decode(reader)); break;
          case 48: builder.ssoId(ProtoAdapter.STRING.decode(reader)); break;
          case 49: builder.bootMark(ProtoAdapter.STRING.decode(reader)); break;
          case 50: builder.updateMark(ProtoAdapter.STRING.decode(reader)); break;
          case 51: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 52: builder.localId(ProtoAdapter.STRING.decode(reader)); break;
          case 53: builder.clientMode(ProtoAdapter.INT32.decode(reader)); break;
          case 54: builder.androidVersionCode(ProtoAdapter.STRING.decode(reader)); break;
          case 55: builder.rawPkg(ProtoAdapter.STRING.decode(reader)); break;
          case 56: builder.auctionBiz(ProtoAdapter.STRING.decode(reader)); break;
          case 57: builder.queryType(ProtoAdapter.STRING.decode(reader)); break;
          case 58: builder.topAppId(ProtoAdapter.INT32.decode(reader)); break;
          case 59: builder.jumpSource(ProtoAdapter.STRING.decode(reader)); break;
          case 60: builder.prePageId(ProtoAdapter.STRING.decode(reader)); break;
          case 61: builder.prePageTime(ProtoAdapter.INT32.decode(reader)); break;
          case 62: builder.autoPlay(ProtoAdapter.INT32.decode(reader)); break;
          case 63: builder.accessType(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 64 occurrence carries one entry, and putAll adds it to the builder's map, so
          // a duplicate key keeps the value read last; this relies on builder.sdkToken still being
          // the mutable map from the Builder constructor.
          case 64: builder.sdkToken.putAll(sdkTokenAdapter().decode(reader)); break;
          default: {
            // readUnknownField records the field's bytes with its wire type, so they reappear in
            // unknownFields() and are re-encoded later.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message with the token from beginMessage and attaches the collected unknown
      // bytes to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Decoded strings are never null, so build() raises no null-field error for decoded input.
      return builder.build();
    }
  }
}
