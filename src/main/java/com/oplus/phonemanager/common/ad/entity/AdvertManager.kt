/*
 * Manages one advert for an activity or fragment, using request parameters that a subclass
 * supplies. bindActivity or bindFragment registers this object as a lifecycle observer, records
 * the host activity's class name and calls initAdManager. initAdManager builds an r7 delegate only
 * when AdvertController.isSdkInitialized() is true, choosing the implementation from
 * AdvertController.platform and the parameters' i(), with createAdManager as the fallback.
 * preload, request and show pass several guards and an AbTestUtil.e check before forwarding to the
 * delegate. onDestroy calls release, which calls the delegate's s(), removes the observer and
 * cancels the IO coroutine scope.
 */
package com.oplus.phonemanager.common.ad.entity

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceFragmentCompat

import com.avast.android.sdk.antivirus.partner.obfuscated.b95
import androidx.lifecycle.LifecycleOwner
import com.avast.android.sdk.antivirus.partner.obfuscated.co4
import com.avast.android.sdk.antivirus.partner.obfuscated.e95
import com.avast.android.sdk.antivirus.partner.obfuscated.i5
import androidx.lifecycle.DefaultLifecycleObserver
import com.avast.android.sdk.antivirus.partner.obfuscated.kx6
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.q7
import com.avast.android.sdk.antivirus.partner.obfuscated.r7
import com.avast.android.sdk.antivirus.partner.obfuscated.tc3
import com.avast.android.sdk.antivirus.partner.obfuscated.uc3
import com.avast.android.sdk.antivirus.partner.obfuscated.ul5
import com.avast.android.sdk.antivirus.partner.obfuscated.z6
import com.oplus.phonemanager.common.abtest.AbTestUtil
import com.oplus.phonemanager.common.ad.AdPreference
import com.oplus.phonemanager.common.ad.AdvertCallback
import com.oplus.phonemanager.common.ad.AdvertController
import com.oplus.phonemanager.common.ad.max.MaxSdkNativeManager
import com.avast.android.sdk.antivirus.partner.obfuscated.ReportTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * context, fragment and preference go to the built-in interstitial and native managers when they
 * are created; setContext later changes only this class's field, not the reference a delegate
 * already received.
 */
abstract class AdvertManager(
    private var context: Context?,
    private var fragment: PreferenceFragmentCompat? = null,
    private var preference: AdPreference? = null
) : DefaultLifecycleObserver, uc3, AdvertCallback {

    companion object {
        private const val TAG = "AdvertManager"
    }

    /**
     * Only initAdManager assigns this, and it stays null until a branch there yields a delegate;
     * the operations that reach it use safe calls, so they do nothing while it is null.
     */
    private var adManager: r7? = null
    private var advertParams: AdvertParams? = null
    /**
     * Set only by initAdManager; preload and request return at once while it is false.
     */
    private var inited = false
    private var lifecycle: Lifecycle? = null
    private var adContainer: ViewGroup? = null
    /**
     * Blocks launched by preload and request run on Dispatchers.IO; release cancels this scope,
     * and a cancelled scope stays cancelled for the rest of this instance's life.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * AdvertController.platform is read once, on the first access of advertPlatform, and that
     * value is kept for this instance.
     */
    private val advertPlatformLazy = lazy { AdvertController.platform }

    /**
     * Set by bindActivity or bindFragment; it is empty when the activity or its componentName is
     * null.
     */
    var className = ""
        private set

    val advertPlatform: AdvertPlatform
        get() = advertPlatformLazy.value

    /**
     * True only when the parameters exist and their i() equals AdvertType.INTERSTITIAL; it is
     * passed to AbTestUtil.e together with the parameters' o() value.
     */
    private val interstitial: Boolean
        get() = advertParams?.i() == AdvertType.INTERSTITIAL

    /**
     * 创建正式广告的请求参数对象
     * 子类必须实现
     */
    abstract fun createAdParams(): AdvertParams?

    override fun bindAdContainer(adContainer: View) {
        // Before initAdManager has created a delegate, the view is dropped.
        adManager?.a(adContainer)
    }

    override fun onAdResult(advertResult: q7?) {
    }

    override fun onAdReset() {
    }

    override fun onAdError(advertError: q7?) {
    }

    open fun loadAd(posId: String) {
        adManager?.r(posId)
    }

    fun getAdManager(): r7? {
        return adManager
    }

    fun getAdvertParams(): AdvertParams? {
        return advertParams
    }

    fun getContext(): Context? {
        return context
    }

    open fun initAdManager() {
        inited = AdvertController.isSdkInitialized()
        z6.w(TAG, "${advertPlatform.type}SdkManager init, isInited= $inited")
        if (inited) {
            advertParams = createAdParams()
            advertParams?.let {
                z6.w(TAG, "[init]:posId=${it.o()}")
            }

            // Examples: MAX with NATIVE gives a MaxSdkNativeManager. Any other platform with
            // NATIVE gives an e95 only when both o() and context are non-null. Null parameters, or
            // a type that is neither interstitial nor native, fall back to createAdManager, which
            // returns null unless overridden.
            adManager = when (advertPlatform) {
                AdvertPlatform.MAX -> {
                    when (advertParams?.i()) {
                        AdvertType.INTERSTITIAL -> {
                            context?.let { co4(it, fragment, preference) }
                        }
                        AdvertType.NATIVE -> {
                            context?.let { MaxSdkNativeManager(it, fragment, preference) }
                        }
                        else -> createAdManager(advertPlatform, advertParams)
                    }
                }
                else -> {
                    when (advertParams?.i()) {
                        AdvertType.INTERSTITIAL -> context?.let { b95(it, fragment, preference) }
                        AdvertType.NATIVE -> {
                            advertParams?.o()?.let { posId -> context?.let { e95(it, posId) } }
                        }
                        else -> createAdManager(advertPlatform, advertParams)
                    }
                }
            }
            // The delegate gets this callback object, then the parameters, then m(), all before
            // onAdManagerCreated runs.
            adManager?.let {
                it.z(this)
                it.v(advertParams)
                it.m()
            }
            // Runs even when every branch produced null, so overrides must cope with a null
            // getAdManager().
            onAdManagerCreated()
            z6.w(TAG, "adManager=$adManager")
        } else {
            z6.w(TAG, "${advertPlatform.type} SDK not init")
        }
    }

    /**
     * With a null activity, lifecycle stays null and className becomes empty, but initAdManager
     * still runs.
     */
    open fun bindActivity(activity: AppCompatActivity?) {
        lifecycle = activity?.lifecycle
        lifecycle?.addObserver(this)
        className = activity?.componentName?.className.orEmpty()
        initAdManager()
    }

    /**
     * className comes from the fragment's host activity, so a fragment that is not attached gives
     * an empty name.
     */
    open fun bindFragment(fragment: Fragment?) {
        lifecycle = fragment?.lifecycle
        lifecycle?.addObserver(this)
        className = fragment?.activity?.componentName?.className.orEmpty()
        initAdManager()
    }

    open fun onAdManagerCreated() {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        adManager?.y(false)
    }

    /**
     * The delegate gets y(true) before release calls its s().
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        adManager?.y(true)
        release()
    }

    /**
     * Fallback factory for advert types that the built-in branches do not handle; by default it
     * returns null.
     */
    open fun createAdManager(advertPlatform: AdvertPlatform, params: AdvertParams?): r7? {
        return null
    }

    /**
     * Guards run in this order, and each one logs and returns: not initialized, z6.o(context)
     * false, delegate f() equal to REQUESTING, delegate b() equal to false. A null delegate passes
     * the last two guards because both comparisons on null are false.
     */
    open fun preload() {
        if (!inited) {
            z6.w(TAG, "preload stop, not init")
            return
        }

        if (!z6.o(context)) {
            z6.w(TAG, "preload stop, Ad switch is closed")
            return
        }

        if (adManager?.f() == AdvertStatus.REQUESTING) {
            z6.w(TAG, "preload stop, Ad requesting")
            return
        }

        if (adManager?.b() == false) {
            z6.w(TAG, "preload stop, Ad disable")
            return
        }

        // Works on the delegate's own d() parameters, not the advertParams field. If AbTestUtil.e
        // returns true, B() receives them, and q() runs on the IO scope only when i5.c(d()) is
        // false and n() is not true; a null n() counts as not true. Otherwise w() gets "abtest
        // control" and kx6.N receives "ad_request" and the ERROR ordinal as text.
        adManager?.let { manager ->
            manager.d()?.let { advertParams ->
                val abTestResult = AbTestUtil.e(advertParams.o(), interstitial)
                if (abTestResult) {
                    manager.B(advertParams)
                    scope.launch(block = {
                        if (!i5.c(manager.d())) {
                            if (getAdManager()?.n() != true) {
                                getAdManager()?.q()
                            }
                        }
                    })
                } else {
                    manager.d()?.w("abtest control")
                    kx6.N(manager.g(), manager.d(), "ad_request", AdvertStatus.ERROR.ordinal.toString())
                }
            }
        }
    }

    open fun release() {
        adManager?.s()
        lifecycle?.removeObserver(this)
        scope.cancel()
    }

    /**
     * Uses the same guards and test branch as preload, but the launched block calls t() instead of
     * q().
     */
    open fun request() {
        z6.w(TAG, "request start")
        if (!inited) {
            z6.w(TAG, "request stop, not init")
            return
        }

        if (!z6.o(context)) {
            z6.w(TAG, "request stop, Ad switch is closed")
            return
        }

        if (adManager?.f() == AdvertStatus.REQUESTING) {
            z6.w(TAG, "request stop, Ad requesting")
            return
        }

        if (adManager?.b() == false) {
            z6.w(TAG, "request stop, Ad disable")
            return
        }

        adManager?.let { manager ->
            manager.d()?.let { advertParams ->
                val abTestResult = AbTestUtil.e(advertParams.o(), interstitial)
                if (abTestResult) {
                    manager.B(advertParams)
                    scope.launch(block = {
                        if (!i5.c(manager.d())) {
                            if (getAdManager()?.n() != true) {
                                getAdManager()?.t()
                            }
                        }
                    })
                } else {
                    manager.d()?.w("abtest control")
                    kx6.N(manager.g(), manager.d(), "ad_request", AdvertStatus.ERROR.ordinal.toString())
                }
            }
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    open fun setAdViewListener(listener: tc3?) {
        adManager?.u(listener)
    }

    /**
     * The container is kept in this field and also forwarded; before initAdManager only the field
     * is set.
     */
    fun setAdContainer(container: ViewGroup?) {
        adContainer = container
        adManager?.C(container)
    }

    /**
     * Has no init or status guards; it needs a delegate whose d() is non-null. When the
     * AbTestUtil.e check fails it reports "ad_show" in place of "ad_request".
     */
    open fun show() {
        adManager?.let {
            it.d()?.let { p ->
                if (AbTestUtil.e(p.o(), interstitial)) {
                    it.F()
                } else {
                    it.d()?.w("abtest control")
                    kx6.N(it.g(), it.d(), "ad_show", AdvertStatus.ERROR.ordinal.toString())
                }
            }
        }
    }

    /**
     * Uses the advertParams field set by initAdManager, not the delegate's d(). It reports
     * "ad_load" with the NONE ordinal as text, and does nothing when init never ran or
     * createAdParams returned null.
     */
    open fun recordAdLoad() {
        advertParams?.let {
            it.y(ReportTag.c())
            ul5.q(it.o())
            kx6.N(context, it, "ad_load", AdvertStatus.NONE.ordinal.toString())
        }
    }
}
