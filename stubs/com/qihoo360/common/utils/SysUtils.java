// Stand-in for the QH SDKs' system helper (not served): a system service that fails to come back
// is null.
package com.qihoo360.common.utils;

import android.content.Context;

public final class SysUtils {
    private SysUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
