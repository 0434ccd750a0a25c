package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The in-house ad SDK's position ids of the app's native placements (short name). The cloud config
 * that sets them is not part of the app, so they stay placeholders.
 */
object vz0 {
    /** After a clean, and above the optimise list. */
    @JvmStatic
    fun c(): String? = "OPLUS_CLEAN_AFTER_POSITION_ID_PLACEHOLDER"

    /** Before a clean. */
    @JvmStatic
    fun d(): String? = "OPLUS_CLEAN_BEFORE_POSITION_ID_PLACEHOLDER"

    /** In the optimise list. */
    @JvmStatic
    fun f(): String? = "OPLUS_OPT_LIST_POSITION_ID_PLACEHOLDER"

    /** After a virus scan. */
    @JvmStatic
    fun j(): String? = "OPLUS_VIRUS_AFTER_POSITION_ID_PLACEHOLDER"

    /** Before a virus scan. */
    @JvmStatic
    fun k(): String? = "OPLUS_VIRUS_BEFORE_POSITION_ID_PLACEHOLDER"
}
