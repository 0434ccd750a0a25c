/*
 * AbsBrandAd reaches these methods by casting its implementation to ISplashAd, so an
 * implementation that receives splash calls must implement this interface.
 */
package com.ixtavio.acs.splash.ad.api;

import android.view.View;

import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;

/** A splash brand ad: a brand ad with a skip button, an exposure end and a video exposure. */
public interface ISplashAd extends IBrandAd {
    BrandAdLoaderOptions getAdOptions();

    IBrandActionListener getBrandActionListener();

    void handleSkipClick(View view);

    void handleAdExposeEnd(View view, long shownMillis, long totalMillis);

    void onVideoViewabilityExpose(View view, long millis);
}
