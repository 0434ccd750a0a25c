/*
 * Stores two things per scene key in the private scene_clean preferences: whether the scene still
 * has a suggestion, and when it was last recorded. Tapping a scene's card opens the screen mapped
 * to it. One instance serves the process, built from the application context on first use.
 */
package com.coloros.phonemanager.clear.sceneclean

import android.content.Context
import android.content.Intent
import com.coloros.phonemanager.clear.appuninstall.ui.AppBatchUninstallActivity
import com.coloros.phonemanager.common.log.AppLogger

/**
 * Whether each clean scene (for example "appuninstall") still has something to suggest, and when the
 * user last did it.
 */
class SceneCleanHelper private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("scene_clean", Context.MODE_PRIVATE)

    fun updateSceneState(scene: String, active: Boolean) {
        prefs.edit().putBoolean(scene, active).apply()
    }

    fun recordScene(context: Context, scene: String) {
        // The time is stored under the scene key with _time appended, for example
        // appuninstall_time, so it never clashes with the flag stored under the bare key.
        prefs.edit().putLong("${scene}_time", System.currentTimeMillis()).apply()
    }

    /** A tap on the card opens its scene's screen. */
    fun onCardClick(context: Context, key: String) = open(context, key)

    /** The card's button opens its scene's screen too. */
    fun onCardButtonClick(context: Context, key: String) = open(context, key)

    /** An ignored card's scene has nothing more to suggest. */
    fun onCardIgnore(context: Context, key: String) = updateSceneState(key, false)

    private fun open(context: Context, key: String) {
        // A key with no entry in SCREENS is only logged, and nothing opens.
        val screen = SCREENS[key] ?: return AppLogger.i(TAG, "no screen for scene $key")
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity, such
        // as the application context.
        context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val TAG = "SceneCleanHelper"
        private val SCREENS = mapOf("appuninstall" to AppBatchUninstallActivity::class.java)

        @Volatile
        private var instance: SceneCleanHelper? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: SceneCleanHelper(context.applicationContext).also { instance = it }
        }
    }
}
