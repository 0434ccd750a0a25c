package com.ixtavio.ad.overseas.base.utils

import java.util.UUID

/** Request ids of the ad SDKs: b() gives a new one. */
object a_2 {
    @JvmStatic
    fun b(): String = UUID.randomUUID().toString().replace("-", "")
}
