/*
 * Holds the version that InitParamsTools.init writes into this package-private field; it is null
 * until then.
 */
package com.ixtavio.acs.base.ad.api;

import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;

/** The brand SDK's version, set by its init (InitParamsTools.init). */
public final class SDKTools {
    static volatile SDKVersionParams sVersionParams;

    private SDKTools() {
    }

    public static SDKVersionParams getSDKVersionParams() {
        return sVersionParams;
    }
}
