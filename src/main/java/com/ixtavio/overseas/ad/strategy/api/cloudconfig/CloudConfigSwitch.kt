package com.ixtavio.overseas.ad.strategy.api.cloudconfig

/** The SDK's cloud switches, at their defaults (no cloud config service here). */
object CloudConfigSwitch {
    @JvmStatic
    fun isProEnabled(): Boolean = true

    @JvmStatic
    fun getPoolReserveTime(default: Int): Int = default
}
