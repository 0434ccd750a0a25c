/*
 * Serves as the generic entry point for loading brand ads and delegates all work to an
 * implementation returned by the subclass's getImpl. That implementation is created once, in the
 * constructor, from the builder's public context and options. The three-argument loadAd is
 * synchronous and returns the ad, while the four-argument one reports through the fetch listener.
 * The two short overloads pass null request params into these. If the implementation is null, each
 * loadAd logs an error and returns null or does nothing.
 */
package com.ixtavio.acs.splash.core.api;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams;
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.acs.splash.core.apiimpl.BrandAdLoaderImpl;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class AbsBrandAdLoader<AD extends IBrandAd, BUILDER extends AbsBrandAdLoader.Builder, OPTION extends BrandAdLoaderOptions, Param extends BrandAdReqParams, L extends IBrandAdLoaderListener, A extends IBrandActionListener>
        implements BrandAdLoaderImpl<AD, Param, A, L> {
    public final static String TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: AbsBrandAdLoader";

    protected BrandAdLoaderImpl<AD, Param, A, L> mISplashLoader;

    /**
     * Calls the abstract getImpl during construction, before any subclass field initialisers run.
     * The options are cast unchecked to OPTION and stay null if setAdLoaderOptions was never
     * called.
     */
    public AbsBrandAdLoader(BUILDER builder) {
        mISplashLoader = getImpl(builder.context, (OPTION) builder.brandAdOptions);
    }

    /**
     * 加载冷启动广告接口, 此方法是同步方法
     */
    public AD loadAd(String reqId, A adActionListener) {
        // A null Param means the implementation receives no request parameters.
        return loadAd(reqId, null, adActionListener);
    }

    /**
     * 加载冷启动接口,此方法是异步方法
     */
    public void loadAd(String reqId, A adActionListener, L fetchADListener) {
        loadAd(reqId, null, adActionListener, fetchADListener);
    }

    @Override
    public AD loadAd(String requestId, Param reqParams, A adActionListener) {
        // Null only if getImpl returned null. The caller then gets null instead of an ad.
        if (mISplashLoader == null) {
            AdLogUtils.e(TAG, "loadAd ===> mISplashLoader has not init !!!!  context is null. ");
            return null;
        }
        return mISplashLoader.loadAd(requestId, reqParams, adActionListener);
    }

    @Override
    public void loadAd(String requestId, Param reqParams, A adActionListener, L fetchADListener) {
        if (mISplashLoader == null) {
            AdLogUtils.e(TAG, "loadAd ===> mISplashLoader has not init !!!!  context is null. ");
            return;
        }
        mISplashLoader.loadAd(requestId, reqParams, adActionListener, fetchADListener);
    }

    /**
     * Returns a raw type, which the constructor stores in the typed field unchecked.
     */
    protected abstract BrandAdLoaderImpl getImpl(Context context, OPTION options);

    /**
     * BUILDER is the concrete builder's own type, so setAdLoaderOptions chains. The public fields
     * are read directly by the loader constructor.
     */
    public static abstract class Builder<BUILDER, LOADER, OPTION extends BrandAdLoaderOptions> {
        public Context context;
        public OPTION brandAdOptions;

        public Builder(Context context) {
            this.context = context;
        }

        public BUILDER setAdLoaderOptions(OPTION brandAdOptions) {
            this.brandAdOptions = brandAdOptions;
            return (BUILDER) this;
        }

        public abstract LOADER build();
    }

}
