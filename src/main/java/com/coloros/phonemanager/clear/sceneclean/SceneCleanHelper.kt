package com.coloros.phonemanager.clear.sceneclean

import android.content.Context

/** Whether each clean scene (for example "appuninstall") still has something to suggest. */
class SceneCleanHelper private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("scene_clean", Context.MODE_PRIVATE)

    fun updateSceneState(scene: String, active: Boolean) {
        prefs.edit().putBoolean(scene, active).apply()
    }

    companion object {
        @Volatile
        private var instance: SceneCleanHelper? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: SceneCleanHelper(context.applicationContext).also { instance = it }
        }
    }
}
