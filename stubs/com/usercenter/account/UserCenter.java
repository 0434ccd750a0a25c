// Stand-in for the user-center app and its account SDK (a sign-in service, not rebuilt): it keeps the login state and the description texts, and its description service answers from them.
package com.usercenter.account;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import com.usercenter.account.phonemanager.service.aidl.IAccountDescriptionService;

import java.util.HashMap;
import java.util.Map;

public final class UserCenter {
    private static volatile boolean loggedIn;
    private static final Map<String, String> descriptions = new HashMap<>();

    private UserCenter() {
    }

    public static void setLoggedIn(boolean login) {
        loggedIn = login;
    }

    public static synchronized void setDescriptions(Map<String, String> texts) {
        descriptions.clear();
        descriptions.putAll(texts);
    }

    public static boolean isLogin(Context context) {
        return loggedIn;
    }

    /** The login screen belongs to the user-center app, which is not here: the request is only logged. */
    public static void startLogin(Context context, Runnable onLogin) {
        Log.i("UserCenter", "login requested by " + context.getPackageName());
    }

    /** The binder the user-center app returns for "uc.action.phonemanager.SERVICE". */
    public static IBinder descriptionService() {
        return new IAccountDescriptionService.Stub() {
            @Override
            public Map getDescriptions(int version) {
                synchronized (UserCenter.class) {
                    return new HashMap<>(descriptions);
                }
            }
        };
    }
}
