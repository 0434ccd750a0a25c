// Stand-in for the QH clear SDK (not served): the SDK works in the application's context.
package clear.sdk;

import android.content.Context;

public final class SdkContextFactory {
    private SdkContextFactory() {
    }

    public static Context create(Context context) {
        return context.getApplicationContext();
    }
}
