/*
 * Loads and displays one native ad through the MAX native loader, and reports the request, fill,
 * click, show and failure events along the way. load stores the parameters and replaces the loader
 * when the ad unit changes. request builds a layout-bound ad view on an IO thread and starts the
 * load. The listener then moves the shared advertStatus to SUCCESS or ERROR and fills
 * advertResult. A successful ad goes either into a preset preference of a preference screen or
 * straight into the bound root view, and onViewCreated can attach it to a container that appears
 * later. release sets DESTROY so that late callbacks discard their results, and a failed load
 * retries while reRequestCount stays positive.
 */
package com.oplus.phonemanager.common.ad.max

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.avast.android.sdk.antivirus.partner.obfuscated.AdLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AdManager
import com.avast.android.sdk.antivirus.partner.obfuscated.AdReporter
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.MaxAdResult
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder.Builder as MaxNativeAdViewBinderBuilder
import com.oplus.phonemanager.common.R
import com.oplus.phonemanager.common.ad.AdHelper
import com.oplus.phonemanager.common.ad.AdPreference
import com.oplus.phonemanager.common.ad.entity.AdvertStatus
import com.avast.android.sdk.antivirus.partner.obfuscated.ReportTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MaxSdkNativeManager constructor(
    context: Context,
    preferenceHost: PreferenceFragmentCompat?,
    advertPreference: AdPreference?
): AdManager(context, preferenceHost, advertPreference), AdPreference.Callback {
    /**
     * Set just before loadAd and subtracted in both listener outcomes, giving the duration in
     * milliseconds that is reported on a copy of advertParams.
     */
    private var requestStartTime = 0L
    /**
     * Kept across requests for the same ad unit; load replaces it only when the unit id changes or
     * none exists yet, and a successful result holds a reference to it.
     */
    protected var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * request launches view creation in this main-thread scope, and release cancels the scope.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }
    private val nativeAdListener = object : MaxNativeAdListener() {
        // The decremented count is written back into advertParams.retryCount because load resets
        // reRequestCount from that field. Starting at 2 gives two retries, and the third failure
        // stops.
        private fun reRequestAd() {
            if (reRequestCount > 0) {
                AdLogger.debug(TAG, "reRequesting, reRequestCount $reRequestCount")
                reRequestCount--
                advertParams?.retryCount = reRequestCount
                load(advertParams)
                request()
            }
        }

        /**
         * 当广告被点击时调用此方法. 广告将在此回调后打开另一个应用程序或内部浏览器覆盖.
         */
        override fun onNativeAdClicked(ad: MaxAd) {
            // The tagged click event is sent only when adLoadTag is set; logClick runs either way.
            advertParams?.adLoadTag?.let { adLoadTag->
                val eventMap = HashMap<String, String>()
                eventMap["ad_event_type"] = "ad_click"
                AdReporter.logEvent(context, "event_ad_load_tag", adLoadTag, eventMap)
            }
            AdReporter.logClick(context, advertParams)
            AdLogger.debug(TAG, "onNativeAdClicked maxAd: $ad")
        }

        /**
         * 使用 MaxNativeAdView 后调用此方法.
         */
        override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd) {
            AdLogger.debug(TAG, "onNativeAdLoaded , maxAd=$ad")
            // After release, the ad and the loader are both destroyed and the result is dropped,
            // so the display block is skipped and advertCallback receives null.
            advertResult?.clear()
            if (advertStatus == AdvertStatus.DESTROY) {
                nativeAdLoader?.destroy(ad)
                nativeAdLoader?.destroy()
                advertResult = null
            } else {
                advertStatus = AdvertStatus.SUCCESS
                adLoaded = true
                val eventMap = HashMap<String, String>()
                eventMap["ad_event_type"] = "ad_request_success"
                AdReporter.logEvent(context, "event_ad_load_tag", "ad_native", eventMap)
                advertParams?.adLoadTag?.let { adLoadTag->
                    val eventMap = HashMap<String, String>()
                    eventMap["ad_event_type"] = "ad_fill"
                    AdReporter.logEvent(context, "event_ad_load_tag", adLoadTag, eventMap)
                }
                // For example, a request started at 1000 ms that fills at 1350 ms reports
                // requestDurationMs of 350.
                val reqTime = System.currentTimeMillis() - requestStartTime
                val newParams = advertParams?.copy(requestDurationMs = reqTime)
                AdReporter.logAdStatus(
                    context,
                    newParams,
                    "ad_request",
                    advertStatus.ordinal.toString()
                )
                // An existing MaxAdResult is reused after clear() and filled with the ad, the
                // loader and the bound view, so show() can read its adView.
                if (advertResult == null) {
                    advertResult = MaxAdResult(ad)
                }
                (advertResult as? MaxAdResult)?.apply {
                    type = 1
                    this.maxAd = ad
                    loader = nativeAdLoader
                    nativeAdView = maxNativeAdView
                }
            }

            if (advertResult != null) {
                val preferenceHost = preferenceHost
                val advertPreference = advertPreference
                //预设置了 preferenceHost 和 advertPreference 仅在此显示广告
                val isAddedAdvert = (preferenceHost != null && advertPreference != null)
                if (isAddedAdvert) {
                    val parent = preferenceHost.preferenceScreen
                    val findAdvertPref =
                        parent?.findPreference<androidx.preference.Preference>(advertPreference.key ?: "")
                    if (findAdvertPref == null) {
                        parent?.addPreference(advertPreference)
                        return
                    } else {
                        advertPreference.refresh()
                    }
                } else {
                    show()
                }
            }
            // Runs for direct display and for refreshed preferences alike.
            advertCallback?.onAdResult(advertResult)
            advertResult?.view?.apply {
                viewListener?.onAdViewReady(this)
            }
        }

        /**
         * 当广告加载失败时调用此方法.
         * @param adUnitId: AdUnit identifier
         * @param error: Error message generated by MAX mediation adapters
         * on load failure
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            // Ignored after release. If the error has a null or empty message, its numeric code is
            // reported instead.
            if (advertStatus == AdvertStatus.DESTROY) return
            advertStatus = AdvertStatus.ERROR
            val reqTime = System.currentTimeMillis() - requestStartTime
            val newParams = advertParams?.copy(requestDurationMs = reqTime, reportTag = ReportTag.c())
            val errorMsg = if (error.message.isNullOrEmpty()) {
                error.code.toString()
            } else {
                error.message
            }
            newParams?.errorMessage = errorMsg
            AdReporter.logAdStatus(context, newParams, "ad_request", advertStatus.ordinal.toString())

            // Takes the preset preference off the screen so no empty ad slot stays visible.
            advertPreference?.let {
                preferenceHost?.preferenceScreen?.removePreference(it)
            }
            // Creates an empty result so the error callbacks receive an object that carries the
            // error.
            if (advertResult == null) {
                advertResult = MaxAdResult(null)
            }
            advertResult?.onError(error)
            advertCallback?.onAdError(advertResult)
            viewListener?.onAdClose()

            AdLogger.error(TAG, "error " + error)
            // The retry comes last, after the failure has been reported and the listeners have
            // been told.
            reRequestAd()
        }
    }

    /**
     * Both layouts must contain every view id mapped here; isLargeLayout picks the large one.
     */
    private fun buildBinder(isLargeLayout: Boolean = false): MaxNativeAdViewBinder {
        val layoutId = if (isLargeLayout) {
            R.layout.ad_max_large_layout
        } else {
            R.layout.ad_max_layout
        }
        return MaxNativeAdViewBinderBuilder(layoutId)
            .setTitleTextViewId(R.id.ad_max_title)
            .setBodyTextViewId(R.id.ad_max_desc)
            .setIconImageViewId(R.id.ad_max_icon)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.ad_max_button)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setMediaContentViewGroupId(R.id.ad_max_media_container)
            .setAdvertiserTextViewId(R.id.ad_max_advertiser)
            .build()
    }

    /**
     * Returns null when a placement is set but empty, and request then issues no load. With
     * "security_placement" and no size entry the large layout is used, an entry of "BIG" also
     * selects it because case is ignored, and any other placement without an entry gets the small
     * layout.
     */
    private suspend fun createCusAdView(placement: String): MaxNativeAdView? {
        val advertParams = advertParams
        if (advertParams?.placement?.isEmpty() == true) {
            return null
        }
        var view: MaxNativeAdView? = null
        withContext(Dispatchers.IO) {
            val sizeMap = AdHelper.getPlacementSizeMap(context!!)
            val isBig = if ("security_placement" == placement) {
                // the security placement defaults to the large layout when no size is configured
                if (sizeMap != null && sizeMap.containsKey(placement)) {
                    "big".equals(sizeMap[placement], ignoreCase = true)
                } else {
                    true
                }
            } else {
                "big".equals(sizeMap?.get(placement), ignoreCase = true)
            }
            val binder = buildBinder(isBig)
            binder?.let {
                view = MaxNativeAdView(it, context)
            }
        }
        return view
    }

    /**
     * Params with a null or empty adUnitId are ignored. A new adUnitId recreates the loader,
     * preferring maxAdUnitId when it is non-empty. A repeated id keeps the loader and only updates
     * its placement and listener.
     */
    override fun load(advertParams: AdvertParams?) {
        if (!advertParams?.adUnitId.isNullOrEmpty()) {
            val isReload = this.advertParams?.adUnitId != advertParams?.adUnitId
            this.advertParams = advertParams
            this.advertParams?.reportTag = ReportTag.c()
            reRequestCount = advertParams?.retryCount ?: 0
            advertPreference?.apply {
                addCallback(this@MaxSdkNativeManager)
            }
            if (isReload || nativeAdLoader == null) {
                advertResult?.clear()
                val loaderAdUnitId = if (!advertParams?.maxAdUnitId.isNullOrEmpty()) {
                    advertParams?.maxAdUnitId
                } else {
                    advertParams?.adUnitId
                }
                nativeAdLoader = MaxNativeAdLoader(loaderAdUnitId, context)
            }
            nativeAdLoader?.setPlacement(advertParams?.placement)
            nativeAdLoader?.setNativeAdListener(nativeAdListener)
        }
    }

    /**
     * Needs a result, a root view and ads enabled. The old parent of the ad view is cleared of all
     * its children so that addView does not fail on a view that already has a parent.
     */
    override fun show() {
        AdLogger.debug(TAG, "show advertResult: $advertResult, rootView: $rootView, advertStatus: $advertStatus")
        if (advertResult == null || rootView == null || !AdLogger.isAdEnabled(context)) {
            return
        }
        rootView?.apply {
            //防止多次加载造成重叠
            if (childCount > 0) {
                removeAllViews()
            }
        }
        val view = (advertResult as? MaxAdResult)?.adView ?: return
        if (view.parent is ViewGroup) {
            val tempParent = view.parent
            if (tempParent is ViewGroup) {
                tempParent.removeAllViews()
            }
        }
        rootView?.visibility = View.VISIBLE
        // The ad fills the width and wraps its height, and status becomes SHOW.
        rootView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        advertStatus = AdvertStatus.SHOW
        advertParams?.adLoadTag?.let { adLoadTag ->
            val eventMap = HashMap<String, String>()
            eventMap["ad_event_type"] = "ad_show"
            AdReporter.logEvent(context, "event_ad_load_tag", adLoadTag, eventMap)
        }
    }

    override fun onViewCreated(adContainer: View) {
        // A container created before the load succeeds is not bound here; it is shown only once
        // status is SUCCESS.
        // A different container bound after the ad was shown gets the ad again.
        if (advertStatus == AdvertStatus.SHOW && adContainer !== rootView) advertStatus = AdvertStatus.SUCCESS
        // bindRootView must come before show, because show returns early while rootView is null.
        // Only a ViewGroup can host the ad.
        if (advertStatus == AdvertStatus.SUCCESS && adContainer is ViewGroup) {
            AdLogger.debug(TAG, "onViewCreate rootView：$rootView")
            bindRootView(adContainer)
            show()
        }
    }

    /**
     * Resets only the status and the report tag; the loader and the last result stay in place.
     */
    override fun reset() {
        advertStatus = AdvertStatus.NONE
        advertParams?.reportTag = ReportTag.c()
    }

    override fun onStop() {
    }

    /**
     * Setting DESTROY last makes a late success destroy its ad and a late failure return at once.
     */
    override fun release() {
        AdLogger.debug(TAG, "release")
        mainScope.cancel()
        advertPreference?.apply {
            removeCallback(this@MaxSdkNativeManager)
            preferenceHost?.preferenceScreen?.removePreference(this)
        }
        rootView?.apply {
            visibility = View.GONE
            removeAllViews()
        }
        advertResult?.clear()
        advertStatus = AdvertStatus.DESTROY
    }

    /**
     * An empty adUnitId leaves the status unchanged. Otherwise the status is REQUESTING before the
     * coroutine runs, and it stays so if no view is created, since no load is then issued.
     */
    override fun request() {
        AdLogger.debug(TAG, "request advertParams: $advertParams")
        val realAdUnitId = advertParams?.adUnitId
        if (realAdUnitId.isNullOrEmpty()) {
            return
        }
        advertStatus = AdvertStatus.REQUESTING
        mainScope.launch {
            val customMaxAdView = createCusAdView(advertParams?.placement ?: "")
            customMaxAdView?.apply {
                requestStartTime = System.currentTimeMillis()
                nativeAdLoader?.loadAd(this)
                // The request event is logged only when loadAd was actually called.
                val eventMap = HashMap<String, String>()
                eventMap["ad_event_type"] = "ad_request"
                AdReporter.logEvent(this@MaxSdkNativeManager.context, "event_ad_load_tag", "ad_native", eventMap)
            }
            AdLogger.debug(TAG, "[request] adview: $customMaxAdView")
        }
    }

    companion object {
        private const val TAG = "MaxSdkManager"
    }
}
