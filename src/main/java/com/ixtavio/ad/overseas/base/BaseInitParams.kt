package com.ixtavio.ad.overseas.base

import android.content.Context
import com.ixtavio.ad.overseas.base.delegate.LogDelegate

/** The base module's init params. */
open class BaseInitParams(
    val context: Context,
    val region: String,
    val debug: Boolean = false,
    val config: Map<String, String>? = null,
    val logDelegate: LogDelegate? = null
)

/** The params the ad SDK hands to the base module. */
class CmnInitParams(
    context: Context,
    val appId: String,
    val brand: String,
    region: String,
    logDelegate: LogDelegate?
) : BaseInitParams(context, region, logDelegate = logDelegate, config = mapOf("appId" to appId, "brand" to brand))
