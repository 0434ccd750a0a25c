/*
 * Keeps the values handed to the brand SDK's init in static volatile fields, where request
 * building reads them later. init stores the params here and the version in SDKTools, and readers
 * get null until init runs.
 */
package com.ixtavio.acs.base.ad.api;

import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;

/** The brand SDK's init params and version, as its init sets them; null before. */
public final class InitParamsTools {
    public static final class InitParams {
        public final String category;
        public final String channel;
        public final String systemId;
        public final String enterId;

        public InitParams(String category, String channel, String systemId, String enterId) {
            this.category = category;
            this.channel = channel;
            this.systemId = systemId;
            this.enterId = enterId;
        }
    }

    /**
     * volatile makes a later init visible to the threads that build requests.
     */
    private static volatile InitParams sInitParams;

    private InitParamsTools() {
    }

    /** The SDK's init: its params and its version for the reports. */
    public static void init(InitParams initParams, SDKVersionParams versionParams) {
        sInitParams = initParams;
        SDKTools.sVersionParams = versionParams;
    }

    public static InitParams getInitParams() {
        return sInitParams;
    }

    public static String getEnterId() {
        // Reading the field once into a local stops a concurrent init from changing it between the
        // null check and the read.
        InitParams params = sInitParams;
        return params == null ? null : params.enterId;
    }
}
