/*
 * Small checks for the own-server ad cache: which ads skip the resource and picture-size checks,
 * and whether the disk cache belongs to an older SDK version.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.SdkVersionUtils
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosType
import com.tencent.mmkv.MMKV

object MixAdUtils {
    private const val KEY_CACHE_VERSION = "cache_sdk_version"

    /** An ad with no picture has no resource to check. */
    @JvmStatic
    fun isSkipResourceCheck(ad: IAdEntity): Boolean = ad.picUrl.isEmpty()

    /** Only app-open pictures must fit the screen's size. */
    @JvmStatic
    fun isImageSizeCheckSkipped(ad: IAdEntity): Boolean = ad.posType != PosType.APP_OPEN.value

    /**
     * True once after the SDK's version changed: the disk cache of the older version is dropped.
     * The first run has no older cache.
     */
    @JvmStatic
    fun needUpdate(context: Context?): Boolean {
        // The last seen SDK version is kept in its own MMKV store, so it survives restarts.
        val store = MMKV.mmkvWithID("ovas-mix-ad-version")
        val version = SdkVersionUtils.getVersionName()
        val cached = store.getString(KEY_CACHE_VERSION, null)
        if (cached == version) return false
        store.putString(KEY_CACHE_VERSION, version)
        // On a first run there is no stored version, so it is written and false is returned. The
        // same version also gives false. After a change from version A to B, B is written and true
        // is returned, once.
        return cached != null
    }
}
