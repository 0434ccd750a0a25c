package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IMultipleAdListener
import com.ixtavio.overseas.ad.entry.nv.api.NativeEntryAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.NativeEntryParams
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.oplus.phonemanager.common.ad.entity.AdvertStatus
import renderer.AdRenderer

/**
 * The in-house ad SDK's native manager (short name) for a position, as the readable
 * `OplusSdkNativeManager` does it: the SDK's [NativeEntryAdLoader] loads the position's native ad,
 * which is rendered into a view of its own, shown in the bound container and handed to the
 * callback as a [Result] (its view); a failure is retried `retryCount` times; release destroys it.
 */
open class e95(context: Context, posId: String?) : AdManager(context, null, null), IMultipleAdListener {
    private var loader: NativeEntryAdLoader? = null
    private val renderer = AdRenderer()
    private var result: Result? = null

    /** A load's result: the native ad and the view it is rendered in, or the error. */
    class Result(val ad: IMultipleAd?, val view: View?, val error: IErrorResult?) : un4() {
        override fun j(): View? = view

        override fun f(): Boolean = ad != null

        override fun d(): Int = error?.errCode ?: 0

        override fun e(): String = error?.errMsg.orEmpty()
    }

    init {
        posId?.let { advertParams = AdvertParams(it) }
    }

    override fun load(advertParams: AdvertParams?) {
        if (advertParams?.adUnitId.isNullOrEmpty()) return
        this.advertParams = advertParams
        // A missing retryCount means no retries.
        reRequestCount = advertParams?.retryCount ?: 0
        val nativeEntryParams = NativeEntryParams.Builder().setAdChoicesPlacement(1).setImageOrientation(1).build()
        loader = NativeEntryAdLoader.Builder(context, advertParams?.adUnitId, this)
            .withNativeEntryParams(nativeEntryParams)
            .build()
    }

    /** Fetches the position's ads into the SDK's pool, where a later request finds them. */
    override fun preload() {
        loader?.preLoadAd(ReqNativeAdParams.Builder().build())
    }

    override fun request() {
        if (advertParams?.adUnitId.isNullOrEmpty()) return
        advertStatus = AdvertStatus.REQUESTING
        AdLogger.debug(TAG, "request params:$advertParams")
        loader?.loadAd(ReqNativeAdParams.Builder().build())
    }

    override fun onSuccess(ad: IMultipleAd) {
        AdLogger.debug(TAG, "success $ad")
        // The previous ad is destroyed before the new one replaces it; one that arrives after
        // release() is destroyed rather than kept.
        result?.ad?.destroy()
        if (advertStatus == AdvertStatus.DESTROY) {
            ad.destroy()
            return
        }
        advertStatus = AdvertStatus.SUCCESS
        AdReporter.logAdStatus(context, advertParams, "ad_request", advertStatus.ordinal.toString())
        val view = FrameLayout(context).also { renderer.render(it, ad) }
        result = Result(ad, view, null)
        show()
        advertCallback?.onAdResult(result)
    }

    override fun onError(errorResult: IErrorResult) {
        AdLogger.error(TAG, "error ${errorResult.errCode} ${errorResult.errMsg}")
        if (advertStatus == AdvertStatus.DESTROY) return
        advertStatus = AdvertStatus.ERROR
        advertParams?.errorMessage = errorResult.errMsg
        AdReporter.logAdStatus(context, advertParams, "ad_request", advertStatus.ordinal.toString())
        advertCallback?.onAdError(Result(null, null, errorResult))
        if (reRequestCount > 0) {
            // Written back to the params, since load() takes the count from them.
            reRequestCount--
            advertParams?.retryCount = reRequestCount
            load(advertParams)
            request()
        }
    }

    override fun onViewCreated(adContainer: View) {
        // A different container bound after the ad was shown gets the ad again.
        if (advertStatus == AdvertStatus.SHOW && adContainer !== rootView) advertStatus = AdvertStatus.SUCCESS
        if (advertStatus == AdvertStatus.SUCCESS && adContainer is ViewGroup) {
            bindRootView(adContainer)
            show()
        }
    }

    override fun show() {
        val view = result?.view ?: return
        val root = rootView ?: return
        if (advertStatus == AdvertStatus.SHOW || !AdLogger.isAdEnabled(context)) return
        // Only one ad view stays in the container; the view leaves any earlier one.
        root.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        root.visibility = View.VISIBLE
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        advertStatus = AdvertStatus.SHOW
    }

    override fun release() {
        rootView?.apply {
            visibility = View.GONE
            removeAllViews()
        }
        result?.ad?.destroy()
        advertStatus = AdvertStatus.DESTROY
    }

    companion object {
        private const val TAG = "OplusSdkManager"
    }
}
