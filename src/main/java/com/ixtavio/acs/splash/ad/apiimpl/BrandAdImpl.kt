/*
 * Turns a view's ad events into tracking pings and action-listener calls for one entity, serving
 * as both the splash and the floating ad. Each event queues its URL list first and then tells the
 * listener. The end of exposure marks the ad dismissed, and later clicks check that mark.
 */
package com.ixtavio.acs.splash.ad.apiimpl

import android.content.Context
import android.view.View
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.utils.MonitorReportUtils
import com.ixtavio.acs.base.ad.api.webhook.BrandAdUrlJumpUtil
import com.ixtavio.acs.base.ad.api.webhook.NewWebAdActivity
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.ISplashAd
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener
import com.ixtavio.overseas.ad.api.IAdEntity
import java.util.concurrent.Executors

/**
 * A loaded brand ad: its exposure, click, skip and video tracking URLs are pinged in the
 * background, its listener told, and a click opens its target: a deeplink or store link in its
 * app, a web page in the ad web page, or either through the app's own listener when the options
 * say so.
 */
open class BrandAdImpl(
    private val context: Context,
    private val adEntity: AdEntity?,
    private val options: BrandAdLoaderOptions?,
    private val actionListener: IBrandActionListener<Any>?,
) : ISplashAd, IFloatAd {
    /**
     * Volatile so that a write from one thread is seen by a click handled on another.
     */
    @Volatile
    private var dismissed = false

    override fun isValid(): Boolean = adEntity?.isAdValid == true

    override fun getAdEntity(): AdEntity? = adEntity

    override fun getAdOptions(): BrandAdLoaderOptions? = options

    override fun getBrandActionListener(): IBrandActionListener<*>? = actionListener

    override fun handleAdExposeStart(view: View?) {
        ping(adEntity?.exposeBeginUrls)
        actionListener?.onAdShow(this)
    }

    override fun handleAdClick(view: View?) {
        val entity = adEntity ?: return
        // After dismissal a click is dropped only when the options explicitly set
        // adClickAfterAdDimiss to false; with null options the click still goes through.
        if (dismissed && options?.adClickAfterAdDimiss == false) return
        // The click is pinged and reported before any target opens, so it stays counted even when
        // nothing can be opened.
        ping(entity.clickUrls)
        actionListener?.onAdClick(this)
        val listener = options?.splashOpenTargetPageListener
        val deeplink = entity.deeplinkUrl
        if (!deeplink.isNullOrEmpty()) {
            // The host's opener is used only if openDeepLinkSelf is set and the opener returns
            // true; otherwise the redirect helper gets the deeplink, and if that also fails the
            // web target below is tried.
            if (options?.openDeepLinkSelf == true && listener != null && listener.openDeeplinkSelf(context, deeplink)) return
            if (BrandAdUrlJumpUtil.openRedirectUrl(context, deeplink)) return
        }
        val url = entity.targetUrl
        if (url.isNullOrEmpty()) return
        // With showWebSelf and a host listener, the host always takes the web URL; otherwise the
        // redirect helper tries it, and the ad web activity opens only if the helper returns
        // false.
        if (options?.showWebSelf == true && listener != null) {
            listener.openH5Self(context, url)
        } else if (!BrandAdUrlJumpUtil.openRedirectUrl(context, url)) {
            NewWebAdActivity.startSelf(context, false, null, url, null)
        }
    }

    override fun handleSkipClick(view: View?) {
        actionListener?.onAdSkip(this)
    }

    override fun handleAdExposeEnd(view: View?, shownMillis: Long, totalMillis: Long) {
        dismissed = true
        ping(adEntity?.exposeEndUrls)
        actionListener?.onAdClose(this)
    }

    override fun onVideoViewabilityExpose(view: View?, millis: Long) {
        ping(adEntity?.videoViewabilityExposeUrl)
    }

    private fun ping(urls: List<String>?) {
        // A null or empty list queues nothing.
        if (!urls.isNullOrEmpty()) pinger.execute { MonitorReportUtils.reportMonitor(context, urls) }
    }

    companion object {
        /**
         * One thread shared by every instance, so pings from all ads run one at a time in the
         * order they were queued.
         */
        private val pinger = Executors.newSingleThreadExecutor()
    }
}

/** The splash ad's implementation. */
class SplashAdImpl(context: Context, adEntity: IAdEntity?, options: BrandAdLoaderOptions?, actionListener: IBrandActionListener<Any>?) :
    BrandAdImpl(context, adEntity as AdEntity?, options, actionListener)
