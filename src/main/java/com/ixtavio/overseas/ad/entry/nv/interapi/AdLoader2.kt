/*
 * Both calls take optional params. Implementations fill in defaults when null is passed.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi

import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

/** A loader of one ad position. */
interface AdLoader2 {
    fun loadAd(reqAdParams: ReqNativeAdParams?)
    fun preLoadAd(reqAdParams: ReqNativeAdParams?)
}
