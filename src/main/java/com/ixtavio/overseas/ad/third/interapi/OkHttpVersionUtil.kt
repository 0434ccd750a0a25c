/*
 * Reports whether both OkHttp checks finish without throwing.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.ixtavio.ad.net.api.OKHttpClassCheckUtil

/** Whether the host's OkHttp has the classes and the call that a channel's SDK is built on. */
object OkHttpVersionUtil {
    @JvmStatic
    fun isSupported(): Boolean = try {
        OKHttpClassCheckUtil.checkClass()
        OKHttpClassCheckUtil.checkFunction()
        true
    } catch (t: Throwable) {
        false
    }
}
