/*
 * Prepares the files and installs that the special clean list reads. Each package in the map is
 * installed with a second installApp argument of 10,100 plus its index, and gets a zero-filled
 * file of its byte count under its Android/data cache/media folder. The byte counts are converted
 * to Int.
 */
package com.oplus.phonemanager.aosp

import android.os.Environment
import com.oplus.phonemanager.appmanager.UsageSeed
import java.io.File

/** Seeds the host for the special clean list: two chat apps with junk cached in shared storage. */
object SpecialCleanHost {
    /** Cached bytes of each seeded app, by package. */
    val CACHED = mapOf("com.whatsapp" to 3_000L, "com.facebook.orca" to 5_000L)

    @JvmStatic
    @JvmOverloads
    fun seed(cached: Map<String, Long> = CACHED) {
        cached.entries.forEachIndexed { i, (pkg, size) ->
            UsageSeed.installApp(pkg, 10_100 + i)
            val file = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/cache/media/$i.bin")
            file.parentFile!!.mkdirs()
            file.writeBytes(ByteArray(size.toInt()))
        }
    }
}
