/*
 * Default INetWorkDelegate that forwards each request to the NetManager singleton, logging before
 * the call and returning null instead of a response when that call throws an Exception.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetManager;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class NetWorkDelegate implements INetWorkDelegate {

    private static final String TAG = "NetWorkDelegate";

    @Override
    public NetResponse execute(Context context, NetRequest request) {
        NetResponse response = null;
        try {
            AdLogUtils.d(TAG, "execute...");
            response = NetManager.getInstance().execute(context, request);
        } catch (Exception e) {
            // Only Exception is caught here; NetWorkUtils wraps this call in its own Throwable
            // catch.
            AdLogUtils.w(TAG, "execute...", e);
        }
        return response;
    }
}
