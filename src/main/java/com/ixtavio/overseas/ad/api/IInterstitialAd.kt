/*
 * Like the app-open ad, it is shown with a possibly null activity.
 */
package com.ixtavio.overseas.ad.api

import android.app.Activity

/** A loaded full-screen interstitial. */
interface IInterstitialAd : IMultipleAd {
    fun show(activity: Activity?)
}
