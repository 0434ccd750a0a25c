/*
 * Builds the special clean list and measures each app's junk for its row. L resolves every package
 * of APPS on Dispatchers.IO and posts the installed ones to b, in APPS order. G reads b's current
 * value. D measures one app's cache folder and posts a copy of every size measured so far to
 * sizes, which the rows observe.
 */
package com.oplus.phonemanager.clear.category.data

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One app of the special clean list: its row key [a], its name and icon, and its junk size text [e]. */
class AppScanInfo(@JvmField val a: String, val packageName: String, val title: CharSequence, val icon: Drawable?) {
    /**
     * Null until ClearNormalPreference formats a size into it.
     */
    @JvmField
    var e: String? = null
}

/**
 * The special clean list: which of the chat and social apps that have a cleaner are installed
 * ([L] posts them to [b]), and the junk each one caches in shared storage ([D] posts it to [sizes]).
 */
class AppScanViewModule : ViewModel() {
    val b = MutableLiveData<List<AppScanInfo>>()

    /** The measured junk size of each row key. */
    val sizes = MutableLiveData<Map<String, Long>>()
    /**
     * D calls for different keys can run at once on IO threads. Each call posts a HashMap copy, so
     * observers never hold a map that is still changing.
     */
    private val measured = ConcurrentHashMap<String, Long>()

    fun L(context: Context) {
        val pm = context.applicationContext.packageManager
        viewModelScope.launch(Dispatchers.IO) {
            // An uninstalled package throws NameNotFoundException and is dropped, so a device with
            // none of these apps gets an empty list.
            b.postValue(APPS.mapNotNull { (key, pkg) ->
                try {
                    val info = pm.getApplicationInfo(pkg, 0)
                    AppScanInfo(key, pkg, pm.getApplicationLabel(info), pm.getApplicationIcon(info))
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            })
        }
    }

    /**
     * Empty until L's posted list reaches the main thread.
     */
    fun G(): List<AppScanInfo> = b.value ?: emptyList()

    fun D(context: Context, key: String) {
        // A key not in APPS returns at once and nothing is measured or posted.
        val pkg = APPS[key] ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // A later D for the same key replaces that key's earlier size.
            measured[key] = cacheSize(pkg)
            sizes.postValue(HashMap(measured))
        }
    }

    companion object {
        /** Row key and package of each app with a cleaner, in list order. */
        val APPS = linkedMapOf(
            "app_wechat" to "com.tencent.mm",
            "app_qq" to "com.tencent.mobileqq",
            "app_whatsapp" to "com.whatsapp",
            "app_instagram" to "com.instagram.android",
            "app_facebook" to "com.facebook.katana",
            "app_messenger" to "com.facebook.orca"
        )

        /** The bytes of the files an app caches in shared storage (`Android/data/PACKAGE/cache`). */
        fun cacheSize(pkg: String): Long =
            File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/cache").walk()
                .filter { it.isFile }.sumOf { it.length() }
    }
}
