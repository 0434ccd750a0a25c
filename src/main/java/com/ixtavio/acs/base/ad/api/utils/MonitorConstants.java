/*
 * Static macro lists for monitor URLs; the event list is empty, so only device values get filled.
 */
package com.ixtavio.acs.base.ad.api.utils;

/** The macros of monitor URLs: those the device fills, and those an event fills. */
final class MonitorConstants {
    static final String[] KEY_ARRAY_DEVICE = {"$ct$", "$rf$", "$h$", "$w$", "$rg$", "$av$", "$pkg$", "$ca$",
            "$bd$", "$ov$", "$os$", "$m$", "$nt$", "$lan$", "$c$", "$ua$"};
    static final String[] KEY_ARRAY_EVENT = {};

    private MonitorConstants() {
    }
}
