package com.ixtavio.overseas.ad.strategy.api.response

/** The app's account on one ad channel (its SDK key and app id there). */
data class ChannelAppInfo(val sdkKey: String? = null, val appId: String? = null)
