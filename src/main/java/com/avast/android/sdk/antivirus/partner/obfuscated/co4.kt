package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.oplus.phonemanager.common.ad.AdPreference
import com.oplus.phonemanager.common.ad.entity.AdvertStatus

/** The AppLovin MAX interstitial manager (short name): loads the unit's interstitial and shows it. */
class co4(
    context: Context,
    preferenceHost: PreferenceFragmentCompat?,
    advertPreference: AdPreference?
) : AdManager(context, preferenceHost, advertPreference), MaxAdListener {
    private var interstitialAd: MaxInterstitialAd? = null

    override fun load(advertParams: AdvertParams?) {
        if (advertParams?.adUnitId.isNullOrEmpty()) return
        if (interstitialAd?.adUnitId != advertParams?.adUnitId) {
            interstitialAd?.destroy()
            interstitialAd = MaxInterstitialAd(advertParams?.adUnitId, context).also { it.setListener(this) }
        }
        this.advertParams = advertParams
        reRequestCount = advertParams?.retryCount ?: 0
    }

    override fun request() {
        advertStatus = AdvertStatus.REQUESTING
        interstitialAd?.loadAd()
    }

    override fun show() {
        if (interstitialAd?.isReady != true) return
        val activity = context as? Activity
        if (activity != null) interstitialAd?.showAd(advertParams?.placement, activity) else interstitialAd?.showAd(advertParams?.placement)
    }

    override fun release() {
        interstitialAd?.destroy()
        interstitialAd = null
        advertStatus = AdvertStatus.DESTROY
    }

    override fun onAdLoaded(ad: MaxAd) {
        advertStatus = AdvertStatus.SUCCESS
        adLoaded = true
        advertResult = MaxAdResult(ad).also { advertCallback?.onAdResult(it) }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        advertStatus = AdvertStatus.ERROR
        advertParams?.errorMessage = error.message
        AdReporter.logAdStatus(context, advertParams, "ad_request", advertStatus.ordinal.toString())
        advertCallback?.onAdError(MaxAdResult(null).also { it.onError(error) })
    }

    override fun onAdDisplayed(ad: MaxAd) {
        advertStatus = AdvertStatus.SHOW
    }

    override fun onAdHidden(ad: MaxAd) {
        adLoaded = false
        viewListener?.onAdClose()
    }

    override fun onAdClicked(ad: MaxAd) = AdReporter.logClick(context, advertParams)

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        advertStatus = AdvertStatus.ERROR
    }
}
