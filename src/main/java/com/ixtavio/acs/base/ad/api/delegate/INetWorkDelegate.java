/*
 * Declares the single call a network delegate implements: turn a NetRequest into a NetResponse for
 * a given Context.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;

public interface INetWorkDelegate {
    NetResponse execute(Context context, NetRequest request);
}
