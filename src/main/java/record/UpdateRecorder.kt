/*
 * Two wall-clock timestamps in one private preferences file, each overwritten by its own call.
 */
package record

import android.content.Context

/** Records when the last definitions update started and when it last finished. */
object UpdateRecorder {
    private const val PREFS = "brarilia_update_record"

    @JvmStatic
    fun markStart(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong("start_time", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun markFinish(context: Context) {
        // A start time later than the finish time means the latest update has not yet reached this
        // call.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong("finish_time", System.currentTimeMillis()).apply()
    }
}
