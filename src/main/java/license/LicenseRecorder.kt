/*
 * Keeps one value, which each call overwrites.
 */
package license

import android.content.Context

/** Records the engine licence's validity time as the last update reported it (0: not valid). */
object LicenseRecorder {
    private const val PREFS = "brarilia_license_record"

    @JvmStatic
    fun record(context: Context, validUntil: Long) {
        // apply writes to disk asynchronously, while reads in this process see the new value at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong("valid_until", validUntil).apply()
    }
}
