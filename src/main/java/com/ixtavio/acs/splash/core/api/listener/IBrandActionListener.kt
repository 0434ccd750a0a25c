/*
 * Per-ad event callbacks fired by the ads, plus the loader listener types fixed to splash and
 * floating ads.
 */
package com.ixtavio.acs.splash.core.api.listener

import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener
import com.ixtavio.acs.splash.ad.api.IFloatAd
import com.ixtavio.acs.splash.ad.api.ISplashAd

/** What happens to a shown brand ad [T]: shown, clicked, skipped, closed. */
interface IBrandActionListener<T> {
    fun onAdShow(ad: T)

    fun onAdClick(ad: T)

    fun onAdSkip(ad: T)

    fun onAdClose(ad: T)
}

/**
 * The loader listener type that SplashAdLoaderImpl answers with its ISplashAd.
 */
interface ISplashAdLoaderListener : IBrandAdLoaderListener<ISplashAd>

interface IFloatAdLoaderListener : IBrandAdLoaderListener<IFloatAd>
