package com.ixtavio.acs.base.ad.api

/** The brand SDK's init params; null until the SDK is initialised. */
object InitParamsTools {
    class InitParams(@JvmField val category: String?, @JvmField val channel: String?, @JvmField val systemId: String?)

    @JvmStatic
    @Volatile
    var initParams: InitParams? = null
}
