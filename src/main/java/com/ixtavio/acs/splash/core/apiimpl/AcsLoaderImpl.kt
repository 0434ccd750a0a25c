/*
 * Reuses the brand loader's listener-based load to fetch a bare entity, so callers get the parsed
 * AdEntity itself instead of a wrapped ad.
 */
package com.ixtavio.acs.splash.core.apiimpl

import android.content.Context
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams
import com.ixtavio.overseas.ad.api.IAdEntity

/** Loads the raw ad entity of a position. */
interface IAcsLoader {
    fun loadAd(posId: String?, splashAdParams: SplashAdParams?, iAdEntityLoaderListener: IAdEntityLoaderListener?)
}

/** Loads a position's ad entity as the brand loaders do, without making an ad of it. */
class AcsLoaderImpl(context: Context) : IAcsLoader {
    /**
     * With null options, callbacks are posted to the main thread; createAd hands back the entity
     * unchanged.
     */
    private val loader = object : BrandLoaderImpl<IAdEntity, SplashAdParams, Unit, IAdEntityLoaderListener>(context, null) {
        override fun createAd(adEntity: AdEntity, actionListener: Unit?): IAdEntity = adEntity
    }

    /**
     * There is no action listener here, so null is passed through.
     */
    override fun loadAd(posId: String?, splashAdParams: SplashAdParams?, iAdEntityLoaderListener: IAdEntityLoaderListener?) =
        loader.loadAd(posId, splashAdParams, null, iAdEntityLoaderListener)
}
