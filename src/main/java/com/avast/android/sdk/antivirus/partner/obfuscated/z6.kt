/*
 * Gathers the ad code's small helpers. It forwards tagged messages to u85.c, reads the user's ad
 * switch from system settings and the app's first install time, and takes the region from the
 * default locale. It also checks the ad platform and starts the ad loader, which gets the given
 * area or, when that is empty, the locale region.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.ixtavio.overseas.ad.api.AdLoaderManager
import com.ixtavio.overseas.ad.cmn.base.delegate.ImageLoaderDelegate
import com.oplus.phonemanager.common.ad.AdvertController
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import java.util.Locale

/**
 * The app's ad helper (short name): its log, the user's ad switch, the app's first install time,
 * the device's region, and the start of the in-house ad SDK.
 */
object z6 {
    /**
     * Tags are prefixed, so w("Init", msg) logs under "Ad.Init".
     */
    @JvmStatic
    fun w(tag: String, msg: String) = u85.c("Ad.$tag", msg)

    /** The user's "recommend ads" switch, on unless turned off. */
    @JvmStatic
    fun o(context: Context?): Boolean =
        context != null && Settings.System.getInt(context.contentResolver, "recommend_ad", 1) == 1

    /** When the app was first installed, or -1 when that is not known. */
    @JvmStatic
    fun f(context: Context?): Long = try {
        // A null context and a package the manager reports as missing both give -1.
        context?.packageManager?.getPackageInfo(context.packageName, 0)?.firstInstallTime ?: -1L
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

    /** Starts the in-house ad SDK for this app in the given area. */
    @JvmStatic
    fun k(context: Context?, area: String) {
        // A null context skips the start without logging.
        context ?: return
        w("AdvertController", "in-house SDK init, area=$area")
        // An empty area falls back to i(): on a device whose locale has no country, that is "US".
        AdLoaderManager.getInstance().init(
            AdLoaderManager.InitParams.Builder(context).setAppId(context.packageName).setBrand(Build.BRAND)
                .setRegion(area.ifEmpty { i() }).setImageDelegate(ImageLoaderDelegate(context)).build()
        )
    }

    /** The area the device is set to. */
    @JvmStatic
    fun h(context: Context?): String? = i()

    /** The device's region code, upper case. */
    @JvmStatic
    fun i(): String = Locale.getDefault().country.ifEmpty { "US" }.uppercase(Locale.ROOT)

    /** Whether an ad platform is chosen for this device. */
    @JvmStatic
    fun r(): Boolean = AdvertController.platform != AdvertPlatform.NONE

    /** WebViews in the app's other processes keep their own data folder. */
    @JvmStatic
    fun p(): Boolean = true
}
