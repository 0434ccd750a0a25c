/*
 * Binds the generic loader to the two ad kinds. Each subclass fixes the params, action-listener
 * and loader-listener types, and builds its ad from the parsed entity, the loader's context and
 * its options.
 */
package com.ixtavio.acs.splash.core.apiimpl

import android.content.Context
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.splash.ad.api.FloatAd
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.ISplashAd
import com.ixtavio.acs.splash.ad.api.SplashAd
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener
import com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.FloatAdParams
import com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams
import com.ixtavio.acs.splash.core.api.listener.IFloatAdLoaderListener
import com.ixtavio.acs.splash.core.api.listener.ISplashAdLoaderListener

/** Loads splash brand ads. */
class SplashAdLoaderImpl(context: Context, options: SplashAdLoaderOptions?) :
    BrandLoaderImpl<ISplashAd, SplashAdParams, ISplashAdActionListener, ISplashAdLoaderListener>(context, options) {
    /**
     * The cast back to SplashAdLoaderOptions holds because the constructor accepts only that type;
     * null options stay null.
     */
    override fun createAd(adEntity: AdEntity, actionListener: ISplashAdActionListener?): ISplashAd =
        SplashAd(context, adEntity, options as SplashAdLoaderOptions?, actionListener)
}

/** Loads floating brand ads. */
class FloatAdLoaderImpl(context: Context, options: FloatAdLoaderOptions?) :
    BrandLoaderImpl<IFloatAd, FloatAdParams, IFloatAdActionListener, IFloatAdLoaderListener>(context, options) {
    /**
     * As in the splash case, the stored options are the FloatAdLoaderOptions this loader was built
     * with, cast back for FloatAd.
     */
    override fun createAd(adEntity: AdEntity, actionListener: IFloatAdActionListener?): IFloatAd =
        FloatAd(context, adEntity, options as FloatAdLoaderOptions?, actionListener)
}
