// Stand-in for the QH photo SDK's log (not served): Android's log, for messages at or under the set
// level (0 none, 1 behaviour, 2 full).
package mobilesmart.sdk;

import android.util.Log;

import com.qihoo.cleandroid.sdk.MobileSmart;

public final class SdkLog {
    public static int level = MobileSmart.LOG_LEVEL_NONE;

    private SdkLog() {
    }

    public static void log(int msgLevel, String msg) {
        write(Log.INFO, msgLevel, msg);
    }

    public static void info(int msgLevel, String msg) {
        write(Log.INFO, msgLevel, msg);
    }

    public static void debug(int msgLevel, String msg) {
        write(Log.DEBUG, msgLevel, msg);
    }

    public static void error(int msgLevel, String msg) {
        write(Log.ERROR, msgLevel, msg);
    }

    private static void write(int priority, int msgLevel, String msg) {
        if (msgLevel <= level) {
            Log.println(priority, MobileSmart.sLogTag, msg);
        }
    }
}
