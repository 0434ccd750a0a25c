package com.ixtavio.overseas.ad.strategy.api.response

/** The app an ad promotes. */
class AppInfo(val packageName: String? = null, val appName: String? = null, val appSize: Long = 0)
