package com.ixtavio.overseas.ad.api.template

import com.ixtavio.overseas.ad.api.IMultipleAd

/** A loaded ad the SDK lays out in one of its templates (banner, floater, icon list). */
interface ITemplateAd : IMultipleAd
