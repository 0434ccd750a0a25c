// Stand-in for the QH clear SDK (not served): the name of this process.
package clear.sdk;

import android.app.Application;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
