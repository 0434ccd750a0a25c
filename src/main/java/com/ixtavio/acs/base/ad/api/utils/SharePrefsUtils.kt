/*
 * Reads and writes one private preferences file. With a null context the getters return null and
 * the setters do nothing, and writes use apply, so they are saved asynchronously.
 */
package com.ixtavio.acs.base.ad.api.utils

import android.content.Context

/**
 * The brand SDK's stored settings: the positions to prefetch, the server's protocol, and the ad
 * server's address (the setting that points the SDK at its server).
 */
object SharePrefsUtils {
    private const val NAME = "acs_brand_sdk"
    private const val KEY_PREFETCH_POS = "prefetch_pos"
    private const val KEY_PROTO_TYPE = "request_new_server"
    private const val KEY_AD_SERVER_URL = "ad_server_url"

    /**
     * This is null when context is null, and every accessor passes that through with safe calls.
     */
    private fun prefs(context: Context?) = context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefetchPos(context: Context?): String? = prefs(context)?.getString(KEY_PREFETCH_POS, null)

    @JvmStatic
    fun setPrefetchPos(context: Context?, posIds: String?) {
        prefs(context)?.edit()?.putString(KEY_PREFETCH_POS, posIds)?.apply()
    }

    @JvmStatic
    fun setProtoType(context: Context?, requestNewServer: Boolean?) {
        // Only true is stored as true; null and false are both stored as false.
        prefs(context)?.edit()?.putBoolean(KEY_PROTO_TYPE, requestNewServer == true)?.apply()
    }

    /**
     * Returns null when no address was ever stored, and DefaultProtoDelegate turns that into an
     * empty host.
     */
    @JvmStatic
    fun getAdServerUrl(context: Context?): String? = prefs(context)?.getString(KEY_AD_SERVER_URL, null)
}
