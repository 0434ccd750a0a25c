/*
 * Loads a list of template icon ads for one position by passing posId, params and listener to
 * TemplateIconAds; a null posId is sent as an empty string.
 */
package com.ixtavio.overseas.ad.entry.api

import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.templateicon.TemplateIconAds

class TemplateIconListAdsLoader(val posId: String?, val listener: ITemplateIconListAdsListener?) {

    fun loadIconListAds(requestAdParams: ReqNativeAdParams) {
        TemplateIconAds.loadIconListAds(posId ?: "", requestAdParams, listener)
    }
}
