/*
 * Both constructors call initImpl during construction, so an override in a subclass runs before
 * that subclass's own fields are set. The AdEntity overload of initImpl widens the entity to
 * IAdEntity and calls the IAdEntity overload, so both constructors end in that method or its
 * override. The four IBrandAd methods pass straight to mImpl; the splash methods cast mImpl to
 * ISplashAd first.
 */
package com.ixtavio.acs.splash.ad.api;

import android.content.Context;
import android.view.View;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.ad.apiimpl.BrandAdImpl;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.overseas.ad.api.IAdEntity;

/**
 * A brand ad that hands every call to the implementation its subclass makes in initImpl; the
 * splash calls go to it as a splash ad.
 */
public abstract class AbsBrandAd implements IBrandAd {
    private final IBrandAd mImpl;

    AbsBrandAd(Context context, IAdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        // mImpl is set once here and never changed; every later call goes through it.
        mImpl = initImpl(context, adEntity, options, actionListener);
    }

    AbsBrandAd(Context context, AdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        mImpl = initImpl(context, adEntity, options, actionListener);
    }

    IBrandAd initImpl(Context context, IAdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        // The entity is cast to AdEntity, so any other IAdEntity passed here throws
        // ClassCastException.
        return new BrandAdImpl(context, (AdEntity) adEntity, options, actionListener);
    }

    IBrandAd initImpl(Context context, AdEntity adEntity, BrandAdLoaderOptions options, IBrandActionListener actionListener) {
        // Widening to IAdEntity routes this call to the other overload, where a subclass override
        // of that overload applies too.
        return initImpl(context, (IAdEntity) adEntity, options, actionListener);
    }

    @Override
    public boolean isValid() {
        return mImpl.isValid();
    }

    @Override
    public AdEntity getAdEntity() {
        return mImpl.getAdEntity();
    }

    @Override
    public void handleAdClick(View view) {
        mImpl.handleAdClick(view);
    }

    @Override
    public void handleAdExposeStart(View view) {
        mImpl.handleAdExposeStart(view);
    }

    public BrandAdLoaderOptions getAdOptions() {
        // These casts throw ClassCastException when mImpl does not implement ISplashAd.
        return ((ISplashAd) mImpl).getAdOptions();
    }

    public IBrandActionListener getBrandActionListener() {
        return ((ISplashAd) mImpl).getBrandActionListener();
    }

    public void handleSkipClick(View view) {
        ((ISplashAd) mImpl).handleSkipClick(view);
    }

    public void handleAdExposeEnd(View view, long shownMillis, long totalMillis) {
        ((ISplashAd) mImpl).handleAdExposeEnd(view, shownMillis, totalMillis);
    }

    public void onVideoViewabilityExpose(View view, long millis) {
        ((ISplashAd) mImpl).onVideoViewabilityExpose(view, millis);
    }
}
