/*
 * Gives floating ads their own options type: the nested Builder's build() passes itself to
 * FloatAdLoaderOptions, which forwards it to BrandAdLoaderOptions.
 */
package com.ixtavio.acs.splash.ad.api.params

open class FloatAdLoaderOptions(
        val builder: Builder
) : BrandAdLoaderOptions(builder) {
    class Builder : BrandAdLoaderOptions.Builder<Builder, FloatAdLoaderOptions>() {
        override fun build(): FloatAdLoaderOptions {
            return FloatAdLoaderOptions(this)
        }
    }
}
