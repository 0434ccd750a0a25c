// Stand-in for the TMS clean SDK (tmsdk), which is not served: the SDK context, which must be initialised before any manager is made.
package tmsdk.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TMSDKContext {
    private static Context sContext;
    private static Map<String, String> sConfig = new HashMap<>();
    private static boolean sAutoConnection = true;
    private static boolean sLogEnable = true;

    private TMSDKContext() {
    }

    public static void setAutoConnectionSwitch(boolean enable) {
        sAutoConnection = enable;
    }

    public static void setTMSDKLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    /** The receiver class is not used here; the host's config hook sees the SDK's settings. */
    public static synchronized boolean init(Context context, Class<?> receiver, ITMSApplicaionConfig config) {
        Map<String, String> defaults = new HashMap<>();
        defaults.put("auto_connection", String.valueOf(sAutoConnection));
        defaults.put("log_enable", String.valueOf(sLogEnable));
        sConfig = config == null ? defaults : config.config(defaults);
        sContext = context.getApplicationContext();
        return true;
    }

    public static synchronized Context getApplicaionContext() {
        if (sContext == null) {
            throw new IllegalStateException("TMSDKContext is not initialised");
        }
        return sContext;
    }
}
