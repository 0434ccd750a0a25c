/*
 * Keeps the init params in a volatile field. getInitParam throws IllegalStateException before
 * init, while getInitParamOrNull returns null so callers can fall back to defaults.
 */
package com.ixtavio.ad.net.impl

import com.ixtavio.ad.net.api.NetInitParam

/** The network module's init params, set once by OvAdNetTool.init. */
object NetParamHolder {
    @Volatile
    private var initParam: NetInitParam? = null

    @JvmStatic
    fun init(param: NetInitParam) {
        initParam = param
    }

    @JvmStatic
    fun getInitParam(): NetInitParam = initParam ?: throw IllegalStateException("OvAdNetTool is not initialised")

    @JvmStatic
    fun getInitParamOrNull(): NetInitParam? = initParam
}
