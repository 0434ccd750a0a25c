// Stand-in for the statistics SDK's upload manager (not served): only its debug-log switch.
package com.ixtavio.ad.st.obus;

public final class StReportManager {
    private static volatile boolean debugLog;

    public static void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }
}
