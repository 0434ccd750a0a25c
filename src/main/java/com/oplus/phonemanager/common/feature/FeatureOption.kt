/*
 * Every query asks the application context's package manager for one named system feature at call
 * time, so nothing is cached and each answer follows what the device declares. Most checks return
 * the raw lookup, so true means the feature is declared. The battery entry check is the one that
 * inverts its lookup, so declaring that flag hides the entry. An absent feature reads as false.
 */
package com.oplus.phonemanager.common.feature

import android.content.Context
import com.coloros.phonemanager.common.BaseApplication

/**
 * Product features of the device, read from the system features it declares.
 */
object FeatureOption {
    /**
     * A flag turns its option on by being declared; no value is attached to it.
     */
    private const val FEATURE_SUB_BRAND = "com.coloros.phonemanager.feature.sub_brand"
    private const val FEATURE_NO_BATTERY_CARD = "com.coloros.phonemanager.feature.no_battery_card"
    private const val FEATURE_COMPACT_USAGE_LIST = "com.coloros.phonemanager.feature.compact_usage_list"
    private const val FEATURE_NEW_STYLE = "com.coloros.phonemanager.feature.new_style"
    /**
     * Region and product exclusions are separate flags, so a caller that needs both answers must
     * check both.
     */
    private const val FEATURE_NO_SHORTCUT_REGION = "com.coloros.phonemanager.feature.no_shortcut_region"
    private const val FEATURE_NO_SHORTCUT_PRODUCT = "com.coloros.phonemanager.feature.no_shortcut_product"
    private const val FEATURE_BOTTOM_DIALOG = "com.coloros.phonemanager.feature.bottom_dialog"
    /**
     * Negative flag: isBatteryEntrySupported negates its lookup, so declaring this name makes the
     * method return false.
     */
    private const val FEATURE_NO_BATTERY_ENTRY = "com.coloros.phonemanager.feature.no_battery_entry"
    /**
     * For the no_ names the check still returns the raw lookup, so true means the item is left
     * out.
     */
    private const val FEATURE_NO_UNINSTALL_CLEAN = "com.coloros.phonemanager.feature.no_uninstall_clean"
    private const val FEATURE_RESTRICTED_MODE = "com.coloros.phonemanager.feature.restricted_mode"
    private const val FEATURE_NO_TOP_APP_INFO = "com.coloros.phonemanager.feature.no_top_app_info"
    private const val FEATURE_NO_ADD_WIDGET = "com.coloros.phonemanager.feature.no_add_widget"
    private const val FEATURE_NO_CLEAR_WIDGET = "com.coloros.phonemanager.feature.no_clear_widget"
    private const val FEATURE_CLEAR_CARD_WIDGET = "com.coloros.phonemanager.feature.clear_card_widget"
    /**
     * These two are independent lookups and nothing here makes them exclusive, so when both are
     * declared, the order in which callers test them decides which applies.
     */
    private const val FEATURE_MULTI_AD_PLATFORM = "com.coloros.phonemanager.feature.multi_ad_platform"
    private const val FEATURE_OPLUS_AD_ONLY = "com.coloros.phonemanager.feature.oplus_ad_only"

    /**
     * Runs a package manager lookup on every call, so a flag read often costs one lookup each
     * time.
     */
    private fun has(feature: String): Boolean =
        BaseApplication.getAppContext().packageManager.hasSystemFeature(feature)

    /** A sub-brand device, which sends no usage warnings. */
    @JvmStatic
    fun isSubBrand(): Boolean = has(FEATURE_SUB_BRAND)

    /** A region where the usage shortcuts are not offered. */
    @JvmStatic
    fun isUnsupportedRegion(): Boolean = has(FEATURE_NO_SHORTCUT_REGION)

    /** A product where the usage shortcuts are not offered. */
    @JvmStatic
    fun isUnsupportedProduct(): Boolean = has(FEATURE_NO_SHORTCUT_PRODUCT)

    /** No battery card on the usage screen. */
    @JvmStatic
    fun isBatteryCardDisabled(): Boolean = has(FEATURE_NO_BATTERY_CARD)

    /** The usage list without its footer row. */
    @JvmStatic
    fun isCompactUsageList(): Boolean = has(FEATURE_COMPACT_USAGE_LIST)

    /** The newer card style (a taller title). */
    @JvmStatic
    fun isNewStyle(): Boolean = has(FEATURE_NEW_STYLE)

    /** The app's dialogs sit at the bottom of the screen. */
    @JvmStatic
    fun isDialogFeatureEnabled(): Boolean = has(FEATURE_BOTTOM_DIALOG)

    /** The battery entry of the home grid. */
    @JvmStatic
    fun isBatteryEntrySupported(): Boolean = !has(FEATURE_NO_BATTERY_ENTRY)

    /** The application context. */
    @JvmStatic
    fun l(): Context = BaseApplication.getAppContext()

    /** No clean suggestion after an app is uninstalled. */
    @JvmStatic
    fun isUninstallReceiverDisabled(): Boolean = has(FEATURE_NO_UNINSTALL_CLEAN)

    /** A restricted build, which offers no clean suggestion. */
    @JvmStatic
    fun isRestrictedMode(): Boolean = has(FEATURE_RESTRICTED_MODE)

    /** The platform does not tell which apps are on top. */
    @JvmStatic
    fun isTopAppInfoUnsupported(): Boolean = has(FEATURE_NO_TOP_APP_INFO)

    /** Widgets cannot be added from the app. */
    @JvmStatic
    fun isAddWidgetUnsupported(): Boolean = has(FEATURE_NO_ADD_WIDGET)

    /** No clean widget on this product. */
    @JvmStatic
    fun isClearWidgetDisabled(): Boolean = has(FEATURE_NO_CLEAR_WIDGET)

    /** The RAM and junk card widget is offered in place of the clean widget. */
    @JvmStatic
    fun isClearCardWidget(): Boolean = has(FEATURE_CLEAR_CARD_WIDGET)

    /** Ads come from the in-house SDK or AppLovin MAX, by region. */
    @JvmStatic
    fun isMultiAdPlatformSupported(): Boolean = has(FEATURE_MULTI_AD_PLATFORM)

    /** Ads come from the in-house SDK only. */
    @JvmStatic
    fun isOplusAdOnly(): Boolean = has(FEATURE_OPLUS_AD_ONLY)
}
