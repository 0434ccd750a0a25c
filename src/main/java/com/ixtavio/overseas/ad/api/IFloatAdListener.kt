/*
 * Callback for float template ad loading, reporting either the loaded ITemplateAd or an error.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

interface IFloatAdListener : IBaseAdListener {
    override fun onError(errorResult: IErrorResult)
    fun onFloatAdLoaded(templateAd: ITemplateAd)

    companion object{
        // Fallback listener that logs the error result or the ad through its string form and does
        // nothing else.
        val NONE = object :IFloatAdListener{
            override fun onError(errorResult: IErrorResult) {
                AdLogUtils.w("IFloaterAdListener NONE", "onError ===> $errorResult")
            }

            override fun onFloatAdLoaded(templateAd: ITemplateAd) {
                AdLogUtils.d("IFloaterAdListener NONE", "onFloatAdLoaded  ===> $templateAd")
            }

        }
    }

}
