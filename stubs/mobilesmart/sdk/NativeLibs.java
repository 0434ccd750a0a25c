// Stand-in for the QH photo SDK's native library loader (not served): loads the library from the
// app's library path; the photo engine's library is not here, so it reports false.
package mobilesmart.sdk;

import android.content.Context;

public final class NativeLibs {
    private NativeLibs() {
    }

    public static boolean load(Context context, String name, String prefix) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
