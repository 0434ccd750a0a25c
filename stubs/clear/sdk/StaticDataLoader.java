// Stand-in for the QH clear SDK (not served): the engine's rule data ships with the native engine,
// which is not here, so there is none to load.
package clear.sdk;

import android.content.Context;

public final class StaticDataLoader {
    private StaticDataLoader() {
    }

    public static Object load(Context context) {
        return null;
    }
}
