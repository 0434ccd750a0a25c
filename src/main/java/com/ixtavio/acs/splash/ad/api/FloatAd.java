/*
 * Floating-ad variant of AbsBrandAd that accepts float-specific options and a float listener type,
 * while its working implementation is a BrandAdImpl built from the context, ad entity, options and
 * listener that AbsBrandAd passes to initImpl.
 */
package com.ixtavio.acs.splash.ad.api;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.splash.ad.api.listener.IFloatAdActionListener;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.ad.api.params.FloatAdLoaderOptions;
import com.ixtavio.acs.splash.ad.apiimpl.BrandAdImpl;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/**
 * 悬浮广告实现类
 */
public class FloatAd extends AbsBrandAd implements IFloatAd {

    /**
     * Passes the float-typed options and listener to AbsBrandAd without changing them.
     */
    public FloatAd(Context context, AdEntity adEntity, FloatAdLoaderOptions options, IFloatAdActionListener actionListener) {
        super(context, adEntity, options, actionListener);
    }

    @Override
    IBrandAd initImpl(Context context, AdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        // No float-specific implementation exists here; the float ad reuses the same BrandAdImpl
        // class as other brand ads.
        return new BrandAdImpl(context, adEntity, options, actionListener);
    }

}
