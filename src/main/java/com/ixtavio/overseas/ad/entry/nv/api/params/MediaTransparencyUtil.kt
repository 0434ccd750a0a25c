/*
 * Builds the pass-through field string sent with a native ad request. It copies the caller's
 * mediaTransparency map, adds page, module and position ids plus request ids when page info is
 * present, then serializes the map to JSON and percent-encodes it. If serialization fails, it logs
 * a warning and returns an empty string.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params

import android.net.Uri
import com.google.gson.Gson
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object MediaTransparencyUtil {

    private const val KEY_PAGE_ID = "pid"
    private const val KEY_MODEL_ID = "mid"
    private const val KEY_POS_ID = "posId"
    private const val KEY_AD_POS_ID = "adPosId"

    //透传字段
    @JvmStatic
    fun getMediaTransparencyString(reqNativeAdParams: ReqNativeAdParams): String {
        val transparentMap = HashMap<String, String>()
        //透传字典
        if (!reqNativeAdParams.mediaTransparency.isNullOrEmpty()) {
            reqNativeAdParams.mediaTransparency?.let { transparentMap.putAll(it) }
        }
        val pageInfo = reqNativeAdParams.pageInfo
        // These keys are written after the caller's map, so they replace same-named entries:
        // mediaTransparency {"pid":"x"} with pageId 5 yields "pid":"5". Without pageInfo,
        // mediaReqId and adPosId are also left out.
        if (pageInfo != null) {
            //页面Id
            transparentMap[KEY_PAGE_ID] = pageInfo.pageId.toString()
            transparentMap[KEY_MODEL_ID] = pageInfo.modelId.toString()
            transparentMap[KEY_POS_ID] = pageInfo.posId.toString()
            transparentMap["mediaReqId"] = reqNativeAdParams.mediaReqId
            transparentMap[KEY_AD_POS_ID] = reqNativeAdParams.posId
        }

        return try {
            val json = Gson().toJson(transparentMap)
            // Percent-encoding escapes the braces, quotes and colons in the JSON so the result can
            // sit inside a URL.
            Uri.encode(json)
        } catch (e: Exception) {
            AdLogUtils.w("MediaTransparencyUtil", "getMediaTransparencyString.err:" + e.message)
            ""
        }
    }
}
