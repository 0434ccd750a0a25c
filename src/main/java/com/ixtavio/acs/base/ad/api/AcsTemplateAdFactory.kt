/*
 * Maps a multiple-ad object to a template ad by checking its runtime type against the two interapi
 * ad classes, and logs each call with its inputs and result.
 */
package com.ixtavio.acs.base.ad.api

import android.content.Context
import com.ixtavio.acs.base.ad.interapi.ad.a_2
import com.ixtavio.acs.base.ad.interapi.ad.b
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object AcsTemplateAdFactory {
    private const val tag = "AcsTemplateAdFactory"

    fun createTemplateAd(context: Context?, ad: IMultipleAd?): AbstractTemplateAd? {
        var templateAd: AbstractTemplateAd? = null

        // A null context, or an ad of neither type, returns null, and the log line is still
        // written.
        if (context != null) {
            if (ad is a_2) templateAd = com.ixtavio.acs.base.ad.interapi.template.a_2(context, ad)
            else if (ad is b) templateAd = com.ixtavio.acs.base.ad.interapi.template.b(context, ad)
        }

        AdLogUtils.i(tag, "createTemplateAd ===> \ncontext:$context\niMultipleAd :$ad\nreturn $templateAd")

        return templateAd
    }
}
