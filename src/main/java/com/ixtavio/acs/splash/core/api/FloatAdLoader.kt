/*
 * Specializes AbsBrandAdLoader for floating ads by binding its type parameters to the float ad,
 * options, params and listener types. It supplies FloatAdLoaderImpl as the implementation. The
 * constructor is private, so instances come only from the nested Builder.
 */
package com.ixtavio.acs.splash.core.api

import android.content.Context
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions
import com.ixtavio.acs.splash.ad.api.params.FloatAdParams
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener
import com.ixtavio.acs.splash.core.api.listener.IFloatAdLoaderListener
import com.ixtavio.acs.splash.core.apiimpl.BrandLoaderImpl
import com.ixtavio.acs.splash.core.apiimpl.FloatAdLoaderImpl

class FloatAdLoader private constructor(
        builder: Builder
) : AbsBrandAdLoader<IFloatAd, FloatAdLoader.Builder, FloatAdLoaderOptions, FloatAdParams, IFloatAdLoaderListener, IFloatAdActionListener>(builder) {
    val TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: FloatAdLoader"

    /**
     * Each call creates a new FloatAdLoaderImpl and passes the nullable options through unchanged.
     */
    override fun getImpl(context: Context, brandAdLoaderOptions: FloatAdLoaderOptions?):
            BrandLoaderImpl<*, *, out IBrandActionListener<*>, out IBrandAdLoaderListener<*>> = FloatAdLoaderImpl(context, brandAdLoaderOptions)

    class Builder(context: Context?) : AbsBrandAdLoader.Builder<Builder, FloatAdLoader, FloatAdLoaderOptions>(context) {
        override fun build(): FloatAdLoader {
            return FloatAdLoader(this)
        }
    }
}
