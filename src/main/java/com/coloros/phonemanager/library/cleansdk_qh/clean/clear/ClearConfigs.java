/*
 * Tracks when the video clean data was last refreshed, keeping a timestamp in a private
 * SharedPreferences file, and reports whether more than three days have passed since then.
 * isClearVideoQHUpdateNeed reads the value that setClearVideoQHUpdateTime writes under the same
 * file name and key.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * A class to describe some clear configs
 */
public class ClearConfigs {
    private static final String TAG = "ClearConfigs";

    private static final String CLEAR_SP = "clear_proxy_sp";
    private static final String CLEAR_VIDEO_QH_UPDATE_TIME = "clear_video_qh_update_time";

    public static final long THREE_DAYS = DateUtils.DAY_IN_MILLIS * 3;

    public static boolean isClearVideoQHUpdateNeed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CLEAR_SP, Activity.MODE_PRIVATE);
        // With no stored value the default 0 makes the interval equal to the whole current epoch
        // time, so the first check reports a need.
        long lastTime = sp.getLong(CLEAR_VIDEO_QH_UPDATE_TIME, 0);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastTime;
        // The absolute value makes a stored time in the future count as well, for example after
        // the clock is set back; exactly three days returns false because the compare is strict.
        long intervaAbs = Math.abs(interval);
        boolean need = intervaAbs > THREE_DAYS;
        AppLogger.debug(TAG, "isClearVideoQHUpdateNeed() - " + need);
        return need;
    }

    public static void setClearVideoQHUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CLEAR_SP, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong(CLEAR_VIDEO_QH_UPDATE_TIME, currentTime);
        editor.apply();
    }
}
