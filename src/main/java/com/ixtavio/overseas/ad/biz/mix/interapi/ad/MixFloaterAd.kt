package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.content.Context
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** A floating ad of the own ad server, laid out in the SDK's template. */
class MixFloaterAd(val context: Context, adData: AdData) : MixBaseAd(adData), ITemplateAd
