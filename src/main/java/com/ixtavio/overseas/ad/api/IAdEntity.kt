/*
 * Defines the contract for a single loaded ad: identifiers, creative and material data, landing
 * targets, tracking URLs, validity timing and compliance info, plus shared code constants. Almost
 * everything is an abstract property. getEventUrlList and destroy are its only functions, so each
 * implementation decides which URLs belong to an event and what gets released.
 */
package com.ixtavio.overseas.ad.api

import com.heytap.ad.show.gateway.overseas.AdAbility
import com.heytap.ad.show.gateway.overseas.AdFormat
import com.ixtavio.overseas.ad.api.entity.AdmData
import com.ixtavio.overseas.ad.api.entity.MatData
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyResponse
import com.ixtavio.overseas.ad.strategy.api.response.AppInfo

interface IAdEntity {


  companion object {

    const val ORDER_TYPE_SALES_ORDER = 1
    const val ORDER_TYPE_SUPPLEMENT_ORDER = 2
    const val ORDER_TYPE_TEST_ORDER = 3
    const val ORDER_TYPE_OPERATION_ORDER = 4

    /**
     * Tracking event codes are not contiguous (1, 2, 5, then 101 to 105), so a range check cannot
     * express them.
     */
    const val TRACK_TYPE_EXPOSE_BEGIN = 1
    const val TRACK_TYPE_CLICK = 2
    const val TRACK_TYPE_EXPOSE_END = 5


    const val TRACK_TYPE_VIDEO_START = 101
    const val TRACK_TYPE_VIDEO_PROGRESS_25 = 102
    const val TRACK_TYPE_VIDEO_PROGRESS_50 = 103
    const val TRACK_TYPE_VIDEO_PROGRESS_75 = 104
    const val TRACK_TYPE_VIDEO_END = 105


    /**
     * h5 打开方式
     */
    const val H5_OPEN_METHOD_WEBVIEW = 0
    const val H5_OPEN_METHOD_BROWSER = 1


    const val VIDEO_LTE_CANOT_CACHE = 0
    const val VIDEO_LTE_CAN_CACHE = 1
    /**
     * 不显示广告标记
     */
    const val TYPE_NOT_SHOW_LOGO = 0
    /**
     * 显示广告标记
     */
    const val TYPE_SHOW_LOGO = 1

  }

  var id: String
  /**
   * Stored as a plain Int, so nothing here limits it to AdObtainType values;
   * AdObtainType.fromValue maps an unmatched value to UNKNOW.
   */
  var obtainType: Int

  var channel: String
  var posId: String
  var placementId: String
  var chainId: String
  var reqId: String
  var templateId: String
  var bizType:Int //广告位类型
  var adFormat: AdFormat
  var adAbility: List<AdAbility>

  var advertiser: String //广告主
  var ecpm: Long //ecpm

  var adText: String
  var adDesc: String

  var pkg: String
  var appSize: Int
  var creative: Int //创意形式

  val matSpec: Int
  var adLogo: MatData
  var adMarkup:String
  var adm:String
  var admData:AdmData
  var mats: List<MatData>

  var title: String
  var subTitle: String
  var btnText: String

  val uiType:Int
  var styleCode:String
  var typeCode:String
  var storeType: Int
  var storeUri: String
  var targetUrl: String
  var dplUrl: String //deep link
  var h5Engine: Int //h5引擎
  var onelinkUrl: String
  var edlUrl: String
  var h5OpenMethod: Int

  var posStyle: Int
  var posType: Int
  var videoDuration: Int
  var globalSpec: Int
  fun getEventUrlList(event:Int):List<String>?

  var exposeBeginUrls: List<String>
  var exposeEndUrls: List<String>
  var picUrl: String
  var clickUrls: List<String> //点击上报地址
  var bidPlacementId: String

  /**
   * These are read-only, so their values come from the implementation. This interface states no
   * rule tying them to expireMilliSeconds, beginTime or endTime.
   */
  val isAdValid: Boolean
  val isAdExpired: Boolean
  val isAdEffective: Boolean
  var expireMilliSeconds: Long
  var beginTime: Long
  var endTime: Long

  var offlineShow: Boolean //Ad是否支持离线
  var showFlag: Long
  var countDown: Int
  var isBrandAd: Boolean //品牌广告
  var costTime: Long

  var videoUrl: String
  var filter: Int

  //video相关的属性
  val isVideo: Boolean
  var videoFullScreenSwitch: Boolean

  var transparent: String
  var picId: Int
  var orderType: Int
  /**
   * Nullable, unlike most fields; AdRequestType.fromValue accepts null and returns UNKNOW for it.
   */
  var adRequestType: Int?
  var traceId: String

  var mediaReqId: String
  var mediaTransparency: String

  var complianceInfo: AdStrategyResponse?
  var appInfo: AppInfo?
  val adSource:String
  //广告是否为磁盘缓存预加载
  var isDiskCacheAd: Boolean

  /**
   * Nullable map, so readers must handle null as well as an empty map.
   */
  var ext: Map<String,String>?

  var countryList: List<String>
  var admSource: Int

  var skipText:String

  var moreBtnText:String

  fun destroy()

}
