package com.coloros.phonemanager.clear.sceneclean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the user last did each clean scene (the scene's key and the time).
 */
public final class SceneCleanHelper {
    private static volatile SceneCleanHelper instance;
    private final SharedPreferences preferences;

    private SceneCleanHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("scene_clean", Context.MODE_PRIVATE);
    }

    public static SceneCleanHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneCleanHelper.class) {
                if (instance == null) {
                    instance = new SceneCleanHelper(context);
                }
            }
        }
        return instance;
    }

    public void recordScene(Context context, String scene) {
        preferences.edit().putLong(scene, System.currentTimeMillis()).apply();
    }
}
