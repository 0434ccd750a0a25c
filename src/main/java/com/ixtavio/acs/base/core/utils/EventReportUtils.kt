/*
 * Builds analytics events for ad results, shows, removals and interception errors, and sends them
 * through AnalyzeServiceDelegate.analyzeService. Each report starts from a fresh map of shared
 * init fields and adds its own keys, a dataType tag and the SDK version code before calling
 * onEvent. The res and show events also pass the entity's transparent value, or an empty string
 * without an entity. The remove and intercept events use the onEvent overload without that value.
 * Exceptions raised while sending or logging are caught and logged as warnings; building the map
 * happens outside the try.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context

import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.SDKTools
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams
import com.ixtavio.acs.base.core.entity.CostTimeInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.ad.overseas.base.delegate.AnalyzeServiceDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object EventReportUtils {

    private const val TAG = "EventReportUtils"

    /**
     * Returns a new map on every call, so keys added for one event never carry into another. Null
     * init values are stored as empty strings rather than left out.
     */
    private fun getSTCommonMap(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put("enterId", InitParamsTools.getEnterId()?:"")
            put("categoryId", InitParamsTools.getInitParams().category?:"")
            put("channel", InitParamsTools.getInitParams().channel?:"")
            put("appId", InitParamsTools.getInitParams().systemId?:"")
        }
    }

    /**
     * Reports a bd-res event, storing null string arguments as empty strings. offlineShow is added
     * as 1 or 0 only when entity is non-null.
     */
    fun reportBdRes(context: Context?, adposId : String?, parEvtId : String?, entity: AdEntity?, retEntity: RetEntity?, adFrom: String?) {
        val map = getSTCommonMap().apply {
            put("ret", retEntity?.getRet()?:"")
            put("adFrom", adFrom?:"")
            put("adposId", adposId?:"")
            put("parEvtId", parEvtId?:"")
            put("dataType", "bd-res")
            put("sdkVersion", "${SDKTools.getSDKVersionParams().versionCode}")
            if(entity != null){
                put("offlineShow", "${if(entity.offlineShow) "1" else "0"}")
            }
        }

        try {
            AnalyzeServiceDelegate.analyzeService.onEvent(context, if(entity != null) entity.transparent else "", map)
            AdLogUtils.d(TAG, "st event is $map")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * Reports a bd-show event. For a load request, reqType is 0 and the map also records
     * isFirstReq and isOverTime as 1 or 0, plus parEvtId and timeout when params is non-null.
     * Otherwise reqType is 1 and those fields are left out. The result fields ret, ret2, extMsg,
     * adId and creativeId are added only when retEntity is non-null.
     */
    fun reportBdShow(context: Context?, adposId : String?, params: LoadAdEntityParams?, info: CostTimeInfo?, entity: AdEntity?,
                     retEntity: RetEntity?, isFirstReq: Boolean, isOverTime: Boolean, isLoadRequest: Boolean) {
        val map = getSTCommonMap().apply {
            put("adposId", adposId?:"")
            if(retEntity != null) {
                put("ret", retEntity.getRet())
                put("ret2", retEntity.getRet2().toString())
                put("extMsg", retEntity.getExtMsg())
                put("adId", retEntity.getAdId().toString())
                put("creativeId", retEntity.getCreativeId().toString())
            }
            if(isLoadRequest) {
                put("reqType", "0")
                if(params != null) {
                    put("parEvtId", params.requestId)
                    put("timeOut", params.timeout.toString())
                }
                put("isFirstReq", "${if(isFirstReq) "1" else "0"}")
                put("isOverTime", "${if(isOverTime) "1" else "0"}")
            } else {
                put("reqType", "1")
            }
            // With a null info, the string template writes the text null into all four timing
            // fields, not an empty string.
            put("costTime", "${info?.costTime}")
            put("preCostTime", "${info?.preCostTime}")
            put("reqCostTime", "${info?.reqCostTime}")
            put("parseCostTime", "${info?.parseCostTime}")
            put("dataType", "bd-show")
            put("sdkVersion", "${SDKTools.getSDKVersionParams().versionCode}")
            if(entity != null) {
                put("offlineShow", "${if(entity.offlineShow) "1" else "0"}")
            }
        }

        try {
            AnalyzeServiceDelegate.analyzeService.onEvent(context,if(entity != null) entity.transparent else "", map)
            AdLogUtils.d(TAG, "st event is $map")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * Reports a bd-remove event keyed by adId. It carries no adposId and sends no transparent
     * value.
     */
    fun reportBdRemove(context: Context?, adId : String?, removeType: String?){
        val map = getSTCommonMap().apply {
            put("adId", adId?:"")
            put("removeType", removeType?:"")
            put("dataType", "bd-remove")
            put("sdkVersion", "${SDKTools.getSDKVersionParams().versionCode}")
        }

        try {
            AnalyzeServiceDelegate.analyzeService.onEvent(context, map)
            AdLogUtils.d(TAG, "st event is $map")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * Reports a bd-intercept event with the interception code, sent the same way as
     * reportBdRemove.
     */
    fun reportInterceptError(context: Context?, adposId : String?, interceptCode : String?){
        val map = getSTCommonMap().apply {
            put("adposId", adposId?:"")
            put("interceptCode", interceptCode?:"")
            put("dataType", "bd-intercept")
            put("sdkVersion", "${SDKTools.getSDKVersionParams().versionCode}")
        }

        try {
            AnalyzeServiceDelegate.analyzeService.onEvent(context, map)
            AdLogUtils.d(TAG, "st event is $map")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }
}
