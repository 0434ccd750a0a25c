/*
 * Shows an own-server picture interstitial. The ad is registered with
 * MixInterstitialAdEventDispatcher, then MixInterstitialAdActivity starts with the picture URL,
 * store URI and compliance info as extras.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.biz.mix.api.MixInterstitialAdActivity
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** A picture interstitial of the own ad server, shown on [MixInterstitialAdActivity]. */
class MixInterstitialAd(adData: AdData) : MixBaseAd(adData), IInterstitialAd {
    override fun show(activity: Activity?) {
        val context = activity ?: return
        // The dispatcher keeps the application context for later clicks, not the calling activity.
        MixInterstitialAdEventDispatcher.setCurrentAd(this, context.applicationContext)
        // Compliance info travels as a Gson JSON string, or as a null extra when the ad has none.
        val intent = Intent(context, MixInterstitialAdActivity::class.java)
            .putExtra("interstitial_pic", adData.picUrl)
            .putExtra("interstitial_storeUri", adData.storeUri)
            .putExtra("interstitial_complianceinfo", adData.complianceInfo?.let { Gson().toJson(it) })
        context.startActivity(intent)
    }
}
