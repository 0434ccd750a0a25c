/*
 * Wraps one ad entity as a splash ad: the constructor forwards context, entity, splash options and
 * splash action listener to AbsBrandAd, and initImpl supplies the SplashAdImpl built from the same
 * four values.
 */
package com.ixtavio.acs.splash.ad.api;

import android.content.Context;

import com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions;
import com.ixtavio.acs.splash.ad.apiimpl.SplashAdImpl;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.overseas.ad.api.IAdEntity;

public class SplashAd extends AbsBrandAd implements ISplashAd {

    public SplashAd(Context context, IAdEntity adEntity, SplashAdLoaderOptions options, ISplashAdActionListener actionListener) {
        super(context, adEntity, options, actionListener);
    }

    /**
     * Receives the options and listener typed as their base types, so SplashAdImpl is given the
     * base-typed values with no casts here.
     */
    @Override
    IBrandAd initImpl(Context context, IAdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        return new SplashAdImpl(context, adEntity, options, actionListener);
    }

}
