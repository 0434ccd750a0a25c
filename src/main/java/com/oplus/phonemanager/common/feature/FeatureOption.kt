package com.oplus.phonemanager.common.feature

import com.coloros.phonemanager.common.BaseApplication

/**
 * Product features of the device, read from the system features it declares.
 */
object FeatureOption {
    private const val FEATURE_SUB_BRAND = "com.coloros.phonemanager.feature.sub_brand"

    private fun has(feature: String): Boolean =
        BaseApplication.getAppContext().packageManager.hasSystemFeature(feature)

    /** A sub-brand device, which sends no usage warnings. */
    @JvmStatic
    fun isSubBrand(): Boolean = has(FEATURE_SUB_BRAND)
}
