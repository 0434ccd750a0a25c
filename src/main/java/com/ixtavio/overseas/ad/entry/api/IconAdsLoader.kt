/*
 * Thin front for icon ads that passes every call straight to one IconAdsImpl built from the
 * position and listener given at construction. One loadIconAds overload also hands its own
 * listener along with the request.
 */
package com.ixtavio.overseas.ad.entry.api

import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.iconads.IconAdsCache
import com.ixtavio.overseas.ad.entry.nv.interapi.iconads.IconAdsImpl

/**
 * Description  : 使用图标广告加载器
 */

class IconAdsLoader(adPosition: String?, listener: IIconAdsListener?) {

    private var impl = IconAdsImpl(adPosition, listener)

    /**
     * Description  : 加载原生缓存图标广告
     */
    fun loadCacheIconAds(): IconAdsCache {
        // Returns whatever the implementation yields; no caching logic lives in this class.
        return impl.loadCacheIconAds()
    }

    /**
     *Description   : 加载原生图标广告
     *
     *@param request 广告请求参数
     *@param listener 广告监听器
     */
    fun loadIconAds(request: ReqNativeAdParams?, listener: IIconAdsListener?) {
        return impl.loadIconAds(request, listener)
    }

    /**
     *Description   : 加载原生图标广告
     *
     *@param request 广告请求参数
     */
    fun loadIconAds(request: ReqNativeAdParams?) {
        return impl.loadIconAds(request)
    }


}
