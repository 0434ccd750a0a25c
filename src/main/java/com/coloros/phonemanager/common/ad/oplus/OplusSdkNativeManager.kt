/*
 * Loads one native ad through NativeEntryAdLoader and shows it inside a preference screen, or
 * directly in a view when there is no fragment or preference. load() must run before request() or
 * preload(), because it creates the loader and registers this class as the listener for load
 * results. onSuccess() and onError() move the shared status field, and status also decides whether
 * show() renders, so that binding or a second result does not render the ad twice. release() sets
 * DESTROY, and any ad that arrives after that is thrown away.
 */
package com.coloros.phonemanager.common.ad.oplus

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import tracker.EventTracker
import com.coloros.phonemanager.common.ad.AdCloseListener
import com.coloros.phonemanager.common.ad.AdLayoutUtils
import com.coloros.phonemanager.common.ad.AdPreference
import com.coloros.phonemanager.common.ad.entity.AdBaseManager
import com.coloros.phonemanager.common.ad.entity.AdParams
import com.coloros.phonemanager.common.ad.entity.AdvertStatus
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IMultipleAdListener
import com.ixtavio.overseas.ad.entry.nv.api.NativeEntryAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.NativeEntryParams
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import renderer.AdRenderer
import java.util.HashMap

open class OplusSdkNativeManager(
        context: Context?,
        fragment: PreferenceFragmentCompat?,
        preference: AdPreference?
) : AdBaseManager(context, fragment, preference), AdPreference.Listener, IMultipleAdListener, AdCloseListener {
    /**
     * Created only by load(); until then the safe calls in request() and preload() do nothing.
     */
    private var loader: NativeEntryAdLoader? = null
    private var renderer: AdRenderer? = null

    /**
     * onError() uses this handler to remove the preference on the main thread, whatever thread
     * delivers the error.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onBindView(view: View?) {
        // Shows again when an ad is loaded but not yet shown, or when the preference binds to a
        // different view.
        if (status == AdvertStatus.SUCCESS || view != rootView) {
            // Moving from SHOW back to SUCCESS lets show() get past its SHOW check and render into
            // the new view.
            if (view != rootView && status == AdvertStatus.SHOW) {
                status = AdvertStatus.SUCCESS
            }
            rootView = view as ViewGroup
            show()
        }
    }

    override fun init() {
        status = AdvertStatus.NONE
        // The renderer is kept across repeated init() calls.
        if (renderer == null) {
            renderer = AdRenderer(this)
        }
    }

    /**
     * 掉即成方法进行预加载
     */
    override fun preload() {
        // params is set only by load().
        if (params == null) {
            return
        }

        AdLayoutUtils.log("OppoSdkManager", "preload params:$params")
        // A preload never uses cached ads.
        val reqNativeAdParams = ReqNativeAdParams.Builder()
                .setUseCache(false)
                .setPreload(true)
                .build()
        loader?.loadAd(reqNativeAdParams)
    }

    override fun release() {
        AdLayoutUtils.log("OppoSdkManager", "release")
        preference?.let {
            it.removeAdListener(this)
            fragment?.preferenceScreen?.removePreference(it)
        }
        rootView?.let {
            it.visibility = View.GONE
            it.removeAllViews()
        }

        renderer?.destroy()
        entity?.destroy()
        status = AdvertStatus.DESTROY
    }

    override fun request() {
        // A null or empty ad id returns here and leaves status unchanged.
        if (params?.adId.isNullOrEmpty()) {
            return
        }
        status = AdvertStatus.REQUESTING
        AdLayoutUtils.log("OppoSdkManager", "request params:$params")
        // A refresh bypasses the cache, and a normal request may be served a cached ad.
        val reqNativeAdParams = if (params!!.isRefresh) {
            ReqNativeAdParams.Builder()
                    .setUseCache(false)
                    .build()
        } else {
            ReqNativeAdParams.Builder()
                    .setUseCache(true)
                    .build()
        }
        loader?.loadAd(reqNativeAdParams)
    }

    override fun onAdClose() {
        rootView?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
        preference?.let {
            fragment?.preferenceScreen?.removePreference(it)
        }
        status = AdvertStatus.CLOSED
        callback?.onClose()
    }

    override fun onError(error: IErrorResult) {
        status = AdvertStatus.ERROR
        handler.post {
            preference?.let {
                fragment?.preferenceScreen?.removePreference(it)
            }
        }

        // The error code is sent to tracking as a string.
        error.errCode.apply {
            val extra: MutableMap<String, String> = HashMap()
            extra["ad_load_error_type"] = this.toString()
            EventTracker.track(context, "event_ad_load_tag", "event_id_ad_load", extra)
        }
        AdLayoutUtils.log("OppoSdkManager", "error $error")

        // The error is wrapped in an entity with no ad, so callbacks get the same type as on
        // success.
        val advertResult = OplusAdEntity(null)
        advertResult.error = error
        callback?.onError(advertResult)

        reRequest()
    }

    override fun onSuccess(ad: IMultipleAd) {
        AdLayoutUtils.log("OppoSdkManager", "success $ad")
        // The old entity is destroyed, but the same object is reused below with the new ad
        // assigned to it.
        entity?.destroy()

        // An ad that arrives after release() is destroyed rather than kept, and nothing further
        // is done.
        if (status == AdvertStatus.DESTROY) {
            ad.destroy()
            return
        } else {
            status = AdvertStatus.SUCCESS
            if(entity==null) {
                entity = OplusAdEntity(ad)
            }

            entity?.showType = 1
            (entity as? OplusAdEntity)?.ad = ad
        }
        callback?.onSuccess(entity)

        entity?.let {
            // With no fragment or preference, the ad is rendered straight away. Otherwise show()
            // is left to onBindView when the preference binds.
            if (null == fragment || null == preference) {
                show()
                return
            }

            val preferenceScreen = fragment?.preferenceScreen
            val addPrefer = preferenceScreen?.findPreference<Preference>(
                    preference?.key ?: ""
            )
            // The preference is added back if it is no longer on screen, for example after an
            // error or a close; if it is still there, it is refreshed.
            if (addPrefer == null) {
                preferenceScreen?.addPreference(preference!!)
            } else {
                preference?.refresh()
            }
        }
    }

    private fun reRequest() {
        // retryCount is written back into params because load() reads it from there. Starting at
        // 2, two errors cause retries (2→1, 1→0), and the third error does not retry.
        if (retryCount > 0) {
            AdLayoutUtils.log("OppoSdkManager", "reRequesting, reRequestCount $retryCount")
            retryCount--
            params?.retryCount = retryCount
            // load() builds a new loader before request() uses it.
            load(params)
            request()
        }
    }

    companion object

    override fun load(params: AdParams?) {
        if (params?.adId.isNullOrEmpty()) {
            return
        }
        this.params = params
        retryCount = params?.retryCount ?: 0

        preference?.addAdListener(this)
        renderer?.run { bindListener(this@OplusSdkNativeManager) }

        val nativeEntryParams = NativeEntryParams.Builder()
                .setAdChoicesPlacement(1)
                .setImageOrientation(1)
                .build()

        loader = NativeEntryAdLoader.Builder(context, params?.adId, this)
                .withNativeEntryParams(nativeEntryParams)
                .build()
    }

    override fun show() {
        AdLayoutUtils.log(
                "OppoSdkManager",
                "show " +
                        "advertResult: $entity, rootView: $rootView, advertStatus: $status"
        )
        // Rendering needs both a loaded entity and a bound view.
        if (entity == null || rootView == null) {
            return
        }

        // Stops the same ad from being rendered again while it is already shown.
        if (status == AdvertStatus.SHOW) {
            return
        }

        if (!AdLayoutUtils.canShow(context)) {
            return;
        }

        // Views from an earlier render are cleared before the new one is drawn.
        if (rootView?.childCount!! > 0) {
            rootView?.removeAllViews()
        }
        renderer?.render(rootView,(entity as? OplusAdEntity)?.ad)
        status = AdvertStatus.SHOW
    }
}
