package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.oplus.phonemanager.common.ad.AdPreference
import com.oplus.phonemanager.common.ad.AdvertController
import com.oplus.phonemanager.common.ad.entity.AdvertStatus

/**
 * The in-house ad SDK's interstitial manager (short name): loads the position's interstitial
 * through the SDK and shows it over the host activity.
 */
class b95(
    context: Context,
    preferenceHost: PreferenceFragmentCompat?,
    advertPreference: AdPreference?
) : AdManager(context, preferenceHost, advertPreference), IInterstitialAdListener {
    private var interstitialAd: IInterstitialAd? = null

    override fun load(advertParams: AdvertParams?) {
        this.advertParams = advertParams
    }

    override fun request() {
        val posId = advertParams?.adUnitId
        if (posId.isNullOrEmpty()) return
        advertStatus = AdvertStatus.REQUESTING
        InterstitialAdLoader(context, posId, this).loadAd(ReqNativeAdParams.Builder().build())
    }

    override fun onInterstitialAdLoaded(interstitialAd: IInterstitialAd) {
        if (advertStatus == AdvertStatus.DESTROY) {
            interstitialAd.destroy()
            return
        }
        this.interstitialAd = interstitialAd
        // The controller keeps the loaded interstitial for the screen that ends the flow.
        AdvertController.interstitialAd = interstitialAd
        advertStatus = AdvertStatus.SUCCESS
        adLoaded = true
        advertCallback?.onAdResult(null)
    }

    override fun onError(errorResult: IErrorResult) {
        advertStatus = AdvertStatus.ERROR
        advertParams?.errorMessage = "${errorResult.errCode} ${errorResult.errMsg}"
        AdReporter.logAdStatus(context, advertParams, "ad_request", advertStatus.ordinal.toString())
        advertCallback?.onAdError(null)
    }

    override fun show() {
        val ad = interstitialAd ?: return
        ad.show(context as? Activity)
        advertStatus = AdvertStatus.SHOW
        adLoaded = false
        interstitialAd = null
        if (AdvertController.interstitialAd === ad) AdvertController.interstitialAd = null
    }

    override fun release() {
        interstitialAd?.takeIf { it !== AdvertController.interstitialAd }?.destroy()
        interstitialAd = null
        advertStatus = AdvertStatus.DESTROY
    }
}
