// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the getters of its
// features. Each call on a feature first asks the SDK's module entry, which checks the SDK's licence;
// there is none here, so it refuses, and the call gives nothing.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IUpdate;
import com.qihoo.cleandroid.sdk.i.aiclear.IAiClear;
import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.professionalclear.IProfessionalClear;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo360.plugin.clear.Entry;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

public final class ClearSDKUtils {
    private static final String TAG = "ClearSDKUtils";
    static final String MODULE = "clear_sdk_trash_clear";

    private ClearSDKUtils() {
    }

    public static IAiClear getAiClearImpl(Context context) {
        return feature(context, IAiClear.class);
    }

    public static IClearApp getClearAppImpl(Context context) {
        return feature(context, IClearApp.class);
    }

    public static IProfessionalClear getProfessionalClearImpl(Context context) {
        return feature(context, IProfessionalClear.class);
    }

    public static IUpdate getUpdateImpl(Context context) {
        return feature(context, IUpdate.class);
    }

    public static IWhitelist getWhitelistImpl(Context context) {
        return feature(context, IWhitelist.class);
    }

    /** Whether the SDK's module entry lets the caller through; a refusal is logged. */
    public static boolean isAllowed(Context context, String feature) {
        try {
            Entry.getModule(context, null, MODULE);
            return true;
        } catch (SecurityException e) {
            OpLog.log(1, TAG, feature + " refused: " + e.getMessage(), MODULE);
            return false;
        }
    }

    /**
     * The feature as its interface. Each call asks the entry, and then gives nothing, refused or not (an
     * allowed call needs the module's native engine, which is not here): an empty list, -1 for an update,
     * false for an insert.
     */
    private static <T> T feature(Context context, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            String name = type.getSimpleName() + "." + method.getName();
            if (isAllowed(context, name)) {
                OpLog.log(1, TAG, name + ": the module's engine is not here", MODULE);
            }
            Class<?> result = method.getReturnType();
            return result == List.class ? Collections.emptyList() : result == int.class ? (Object) (-1)
                    : result == boolean.class ? (Object) false : null;
        }));
    }
}
