/*
 * AbsBrandAd forwards these four calls to its implementation unchanged; ISplashAd and IFloatAd
 * extend this contract.
 */
package com.ixtavio.acs.splash.ad.api;

import android.view.View;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;

/** A loaded brand ad: its entity, whether it may be shown, and the handling of its exposure and click. */
public interface IBrandAd {
    boolean isValid();

    AdEntity getAdEntity();

    void handleAdClick(View view);

    void handleAdExposeStart(View view);
}
