/*
 * Static entry point for network requests: init installs one delegate, and execute forwards each
 * request to it, returning null when no delegate is installed or the delegate throws. The delegate
 * is held in a static field shared by all callers.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";

    private static INetWorkDelegate mINetWorkDelegate;

    public static NetResponse execute(Context context, NetRequest request) {
        NetResponse response = null;
        // A call made before init returns null without logging anything.
        if (mINetWorkDelegate != null) {
            try {
                AdLogUtils.d(TAG, "execute...");
                response = mINetWorkDelegate.execute(context, request);
            } catch (Throwable e) {
                AdLogUtils.w(TAG, "execute...", e);
            }
        }
        return response;
    }

    public static void init(INetWorkDelegate delegate) {
        AdLogUtils.d(TAG, "init..." + delegate);
        // Only the first init takes effect; later calls are ignored, even with a different
        // non-null delegate.
        if (mINetWorkDelegate != null) {
            return;
        }

        if (delegate == null) {
            // A null argument falls back to NetWorkDelegate, so after any init call execute has a
            // delegate to use.
            mINetWorkDelegate = new NetWorkDelegate();
        } else {
            mINetWorkDelegate = delegate;
        }
    }
}
