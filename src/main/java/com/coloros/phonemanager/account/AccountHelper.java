/*
 * Passes login checks and login starts straight through to UserCenter, handing onLogin over as
 * given.
 */
package com.coloros.phonemanager.account;

import android.content.Context;

import com.usercenter.account.UserCenter;

/** The user's account, as the user-center app keeps it. */
public class AccountHelper {

    public static boolean isLogin(Context context) {
        return UserCenter.isLogin(context);
    }

    public static void startLogin(Context context, Runnable onLogin) {
        UserCenter.startLogin(context, onLogin);
    }
}
