/*
 * Binds the generic loader to the splash ad, params, listener and options types. Instances come
 * only from Builder.build, for example new
 * SplashAdLoader.Builder(context).setAdLoaderOptions(options).build(). getImpl hands the context
 * and options to a SplashAdLoaderImpl, which handles every loadAd call.
 */
package com.ixtavio.acs.splash.core.api;

import android.content.Context;

import com.ixtavio.acs.splash.ad.api.ISplashAd;
import com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener;
import com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions;
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams;
import com.ixtavio.acs.splash.core.api.listener.ISplashAdLoaderListener;
import com.ixtavio.acs.splash.core.apiimpl.BrandAdLoaderImpl;
import com.ixtavio.acs.splash.core.apiimpl.SplashAdLoaderImpl;

public class SplashAdLoader extends AbsBrandAdLoader<ISplashAd, SplashAdLoader.Builder, SplashAdLoaderOptions, SplashAdParams, ISplashAdLoaderListener, ISplashAdActionListener> {
    public final static String TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: SplashAdLoader";

    /**
     * Private, so the Builder is the only way to create a loader.
     */
    private SplashAdLoader(Builder builder) {
        super(builder);
    }

    public static class Builder extends AbsBrandAdLoader.Builder<SplashAdLoader.Builder, SplashAdLoader, SplashAdLoaderOptions> {

        public Builder(Context context) {
            super(context);
        }


        @Override
        public SplashAdLoader build() {
            return new SplashAdLoader(this);
        }
    }

    /**
     * Runs from the super constructor, during SplashAdLoader's own construction.
     */
    @Override
    protected BrandAdLoaderImpl getImpl(Context context, SplashAdLoaderOptions options) {
        return new SplashAdLoaderImpl(context, options);
    }


}
