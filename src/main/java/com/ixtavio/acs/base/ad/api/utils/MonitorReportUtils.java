/*
 * Sends monitoring URLs as GET requests after filling in placeholder macros. reportMonitor runs
 * each URL through replaceParam, which swaps device macros for values from a class-wide cache and
 * then fills the timestamp and click-id macros. Each non-empty result goes to reportImpl, which
 * sends the request, follows one 302 redirect and logs the outcome. report takes a separate path
 * and hands both replacement and sending to MonitorManager with a MonitorEvent. Both public entry
 * points log and return on a null or empty URL list instead of throwing.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.avast.android.sdk.antivirus.partner.obfuscated.BrandUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.CarrierUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpExecutor;
import com.avast.android.sdk.antivirus.partner.obfuscated.LocaleUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.RegionUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseHeaders;
import com.avast.android.sdk.antivirus.partner.obfuscated.RouteDataUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.ScreenUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.UserAgentUtils;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MonitorReportUtils {
    private static final String TAG = "MonitorReportUtils";

    /**
     * Device macro values keyed by macro and shared by every call in the process; a value is
     * computed on first need and reused afterwards, null results included, so later changes such
     * as a new network type are not picked up.
     */
    private static final Map<String, String> deviceValue = new HashMap<>();

    /**
     * Maps one device macro to its string value. Screen height and width fall back to "0" if the
     * lookup throws, "$ct$" and "$rf$" become an empty string, "$os$" is fixed, and an unknown key
     * yields null.
     */
    private static String getDeviceValueByKey(Context context, String key) {
        String value;
        switch (key) {
            case "$ct$":
            case "$rf$":
                value = "";
                break;
            case "$h$":
                try {
                    value = String.valueOf(ScreenUtils.getScreenHeight(context));
                } catch (Exception e) {
                    AdLogUtils.w(TAG, "getScreenHeight exception:", e);
                    value = "0";
                }
                break;
            case "$w$":
                try {
                    value = String.valueOf(ScreenUtils.getScreenWidth(context));
                } catch (Exception e) {
                    AdLogUtils.w(TAG, "getScreenWidth exception:", e);
                    value = "0";
                }
                break;
            case "$rg$":
                value = RegionUtils.getRegion(context);
                break;
            case "$av$":
                value = PackageUtils.getAppVersion(context, context.getPackageName());
                break;
            case "$pkg$":
                value = context.getPackageName();
                break;
            case "$ca$":
                value = CarrierUtils.getCarrier(context);
                break;
            case "$bd$":
                value = BrandUtils.getBrand(context);
                break;
            case "$ov$":
                value = DeviceInfoUtils.getOsVersion();
                break;
            case "$os$":
                value = "android";
                break;
            case "$m$":
                value = DeviceInfoUtils.getModel();
                break;
            case "$nt$":
                value = NetworkUtils.getNetworkType(context);
                break;
            case "$lan$":
                value = LocaleUtils.getLanguage();
                break;
            case "$c$":
                value = LocaleUtils.getCountry();
                break;
            case "$ua$":
                value = UserAgentUtils.getUserAgent();
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Every key reaches the default branch and yields null, so event macros are left unreplaced.
     */
    private static String getEventValueByKey(Context context, String key) {
        String value;
        switch (key) {
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Returns null for a null context or an empty URL so that reportMonitor can skip it. Otherwise
     * a copy of the URL is rewritten in four passes: device macros, event macros, the "$t$"
     * timestamp and the "$ckid$" click id. Each pass uses String.replace, so every occurrence of a
     * macro is swapped.
     */
    private static String replaceParam(Context context, String url) {
        if (context == null) {
            AdLogUtils.w(TAG, "replace with context is null!");
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            AdLogUtils.w(TAG, "replace with url is null or empty!");
            return null;
        }

        String replaceUrl = url;
        String value = "";
        for (String deviceKey : MonitorConstants.KEY_ARRAY_DEVICE) {
            // Only keys found in the URL are looked up, so unused macros never trigger a device
            // query or enter the cache.
            if (replaceUrl.contains(deviceKey)) {
                if (deviceValue.containsKey(deviceKey)) {
                    value = deviceValue.get(deviceKey);
                } else {
                    value = getDeviceValueByKey(context, deviceKey);
                    deviceValue.put(deviceKey, value);
                }
            }

            // Skipped for null, since String.replace throws on a null replacement.
            if (value != null) {
                replaceUrl = replaceUrl.replace(deviceKey, value);
            }
        }

        for (String eventKey : MonitorConstants.KEY_ARRAY_EVENT) {
            // Event keys are searched for in the original url, not in the partly rewritten one.
            if (url.contains(eventKey)) {
                value = getEventValueByKey(context, eventKey);
                if (value != null) {
                    replaceUrl = replaceUrl.replace(eventKey, value);
                }
            }
        }

        // Read once, so every "$t$" occurrence gets the same millisecond value.
        long tmpras = System.currentTimeMillis();
        String TMASMPT = "$t$";
        if (replaceUrl.contains(TMASMPT)) {
            replaceUrl = replaceUrl.replace(TMASMPT, String.valueOf(tmpras));
        }

        String CLICKID = "$ckid$";
        if (replaceUrl.contains(CLICKID)) {
            // The click id is a random 36-character UUID string directly followed by the current
            // milliseconds.
            replaceUrl = replaceUrl.replace(CLICKID, UUID.randomUUID().toString() + System.currentTimeMillis());
        }

        return replaceUrl;
    }

    /**
     * Does not use replaceParam or the local cache: MonitorManager rewrites each URL with the
     * event data and then sends it, one pair of calls per URL in list order.
     */
    public static void report(final Context context, List<String> urls, MonitorEvent monitorEvent) {
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                String replacedUrl = MonitorManager.getInstance().replaceMacroUrl(context, url, monitorEvent);
                MonitorManager.getInstance().reportUrl(context, replacedUrl, monitorEvent);
            }
        } else {
            AdLogUtils.d(TAG, "report error : urls is empty!");
        }
    }

    /**
     * Sends one GET with an Accept: application/json header and a Route-Data header, but only if
     * the network is available. A 302 with a location header, looked up in lower case first and
     * then capitalised, leads to one repeat of the request at that address with the same headers;
     * a further redirect is not followed. Success is logged only for a final 200, and any
     * exception is logged rather than thrown.
     */
    private static void reportImpl(Context context, String url) {
        NetResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Route-Data", RouteDataUtils.getRouteData(context));
            NetRequest headerModel = new NetRequest.Builder().
                    setUrl(url).
                    setHeaderMap(headers).
                    setMethod("GET").
                    build();
            if (NetworkUtils.isNetworkAvailable(context)) {
                response = HttpExecutor.getInstance().execute(context, headerModel);
                if (response != null && 302 == response.code) {
                    ResponseHeaders responseHeaders = response.headers;
                    if (responseHeaders != null) {
                        String location = responseHeaders.get("location");
                        if (TextUtils.isEmpty(location)) {
                            location = response.headers.get("Location");
                        }
                        if (!TextUtils.isEmpty(location)) {
                            AdLogUtils.d(TAG, "retry url : " + location);
                            // Closed here because the variable is about to be overwritten and the
                            // finally block only closes the last response.
                            response.close();
                            NetRequest modelRetry = new NetRequest.Builder().
                                    setUrl(location).
                                    setMethod("GET").
                                    setHeaderMap(headers).
                                    build();
                            response = HttpExecutor.getInstance().execute(context, modelRetry);
                        }
                    }
                }
                if (response != null && response.code == 200) {
                    AdLogUtils.d(TAG, "report suc!");
                } else {
                    AdLogUtils.d(TAG, "report fail!");
                }
            } else {
                AdLogUtils.d(TAG, "no net, do nothing.");
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "report error:", e);
        } finally {
            // Closes whichever response is held last, whether the request succeeded, failed or
            // threw.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 支持宏替换
     */
    public static void reportMonitor(final Context context, List<String> urls) {
        // A null context returns before any URL is processed.
        if (context == null) {
            AdLogUtils.w(TAG, "reportMonitor with context is null!");
            return;
        }

        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                String replacedUrl = replaceParam(context, url);
                // A URL that replaceParam rejects is skipped, and the rest of the list is still
                // sent.
                if (TextUtils.isEmpty(replacedUrl)) {
                    AdLogUtils.d(TAG, "reportMonitor replace url is null or empty!");
                    continue;
                }
                reportImpl(context, replacedUrl);
            }
        } else {
            AdLogUtils.d(TAG, "reportMonitor error : urls is empty!");
        }
    }
}
