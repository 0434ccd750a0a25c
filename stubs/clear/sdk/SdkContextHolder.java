// Stand-in for the QH clear SDK (not served): the context the SDK's module works in.
package clear.sdk;

import android.content.Context;

public final class SdkContextHolder {
    public static Context instance;

    private SdkContextHolder() {
    }
}
