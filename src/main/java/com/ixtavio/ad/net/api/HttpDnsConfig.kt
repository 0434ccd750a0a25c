package com.ixtavio.ad.net.api

/** Whether the vendor client may resolve hosts through its HTTP DNS for [region]. */
class HttpDnsConfig(val region: String, val enabled: Boolean)
