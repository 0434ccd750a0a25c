/*
 * Exposes a process-wide loader for ad entities as a lazily created singleton that wraps an
 * AcsLoaderImpl built from the first Context it receives. Each load request is checked for a
 * non-empty position id and a non-null listener before it is handed to that implementation. A
 * request that fails a check is only logged, so this class never calls the listener for it.
 */
package com.ixtavio.acs.splash.core.api

import android.content.Context
import android.text.TextUtils
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams
import com.ixtavio.acs.splash.core.apiimpl.AcsLoaderImpl
import com.ixtavio.acs.splash.core.apiimpl.IAcsLoader
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class AcsLoader private constructor(context: Context) : IAcsLoader {
    private val tag = "OVERSEAS_AD:AD_LOADER: BrandAd: AcsLoader"
    private val mIAcsLoader: IAcsLoader

    init {
        mIAcsLoader = AcsLoaderImpl(context)
    }

    fun loadAd(posId: String?, iAdEntityLoaderListener: IAdEntityLoaderListener?) {
        // Same as the full overload with no SplashAdParams.
        loadAd(posId, null, iAdEntityLoaderListener)
    }

    override fun loadAd(posId: String?, splashAdParams: SplashAdParams?, iAdEntityLoaderListener: IAdEntityLoaderListener?) {
        // TextUtils.isEmpty is true for both null and "", and the exception is logged rather than
        // thrown.
        if (TextUtils.isEmpty(posId)) {
            val nullPointerException = NullPointerException("loadAd faild, posId cannot be empty!!!\n posId:posId\n splashAdParams:$splashAdParams")
            AdLogUtils.e(tag, nullPointerException)
        } else if (iAdEntityLoaderListener == null) {
            val nullPointerException = NullPointerException("loadAd faild, iAdEntityLoaderListener cannot be null.\n posId:posId\n splashAdParams:$splashAdParams")
            AdLogUtils.e(tag, nullPointerException)
        } else {
            mIAcsLoader.loadAd(posId, splashAdParams, iAdEntityLoaderListener)
        }
    }

    companion object {
        @Volatile
        private var instance: AcsLoader? = null

        fun getInstance(context: Context): AcsLoader {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AcsLoader(context)
                    }
                }
            }
            return instance!!
        }
    }
}
