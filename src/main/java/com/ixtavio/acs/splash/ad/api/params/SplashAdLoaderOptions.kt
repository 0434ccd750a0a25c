/*
 * Splash ad loader options made by Builder.build; the object keeps that builder in the builder
 * property.
 */
package com.ixtavio.acs.splash.ad.api.params

class SplashAdLoaderOptions(builder: Builder) :
    BrandAdLoaderOptions(builder) {
    val builder: Builder

    init {
        this.builder = builder
    }

    class Builder : BrandAdLoaderOptions.Builder<Builder, SplashAdLoaderOptions>() {
        override fun build(): SplashAdLoaderOptions {
            return SplashAdLoaderOptions(this)
        }
    }
}
