/*
 * Classifies the device's current connection as one of the TYPE_ bytes: disconnected, Wi-Fi, 2G,
 * 3G, 4G or unknown. getConnectionType picks the method by API level. API 23 and above use
 * reflection to read the active network's transports and downstream bandwidth, and older levels
 * check for any connected network, then Wi-Fi, then map the telephony network type. The
 * NETWORK_TYPE_ and TRANSPORT_ values match the platform's TelephonyManager and
 * NetworkCapabilities codes.
 */
package com.qihoo360.common.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qihoo360.common.utils.SysUtils;

import java.lang.reflect.Method;

public class NetworkUtil {

    private final static String NETWORK_UTIL_TAG = "com.qihoo360.common.net.NetworkUtil";


    /**
     * 检测当前是否有可用网络
     */
    public static boolean isConnected(Context context) {
        // Returns true as soon as any network reported by the service is connected; a missing
        // service or array gives false.
        boolean isAvailable = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) return false;
        NetworkInfo[] netInfos = connManager.getAllNetworkInfo();
        if (netInfos == null) return false;

        for (NetworkInfo netInfo : netInfos) {
            if (netInfo.isConnected()) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = null;
        // A null service throws inside this try as well, so it also ends as false.
        try {
            // 此处可能会抛SecurityException
            wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
        }

        return (wifiInfo != null) && wifiInfo.isConnected();
    }

    /**
     * These match the platform's NetworkCapabilities transport codes and are passed to
     * hasTransport below.
     */
    public static final int TRANSPORT_CELLULAR = 0;
    public static final int TRANSPORT_WIFI = 1;
    public static final byte TYPE_UNKNOWN = 0;
    public static final byte TYPE_WIFI = 1;
    public static final byte TYPE_2G = 2;
    public static final byte TYPE_3G = 3;
    public static final byte TYPE_4G = 4;
    public static final byte TYPE_DISCONNECT = 99;
    public static final int NETWORK_TYPE_UNKNOWN = 0; // Unknown
    public static final int NETWORK_TYPE_GPRS = 1; /* 2.5G */
    public static final int NETWORK_TYPE_EDGE = 2; /* 2.75G */
    public static final int NETWORK_TYPE_CDMA = 4;
    public static final int NETWORK_TYPE_1xRTT = 7;
    public static final int NETWORK_TYPE_IDEN = 11;
    public static final int NETWORK_TYPE_UMTS = 3; /* 3G */
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    public static final int NETWORK_TYPE_EVDO_A = 6;
    public static final int NETWORK_TYPE_HSDPA = 8;
    public static final int NETWORK_TYPE_HSUPA = 9;
    public static final int NETWORK_TYPE_HSPA = 10;
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13; /* 4G */
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;
    public static final int NETWORK_TYPE_GSM = 16;


    public static byte getConnectionType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getActiveNetworkType(context);
        }

        return getLegacyNetworkType(context);
    }


    private static byte getLegacyNetworkType(Context context) {
        // Wi-Fi is checked before telephony, so a device on both networks reports TYPE_WIFI.
        if (!isConnected(context)) return TYPE_DISCONNECT;

        if (isWifiConnected(context)) return TYPE_WIFI;

        TelephonyManager tm = (TelephonyManager) SysUtils.getSystemService(context, Context.TELEPHONY_SERVICE);

        if (tm == null) return TYPE_UNKNOWN;

        int type = NETWORK_TYPE_UNKNOWN;
        try {
            // Without the permission the type stays NETWORK_TYPE_UNKNOWN and maps to TYPE_UNKNOWN.
            type = tm.getNetworkType();
        } catch (SecurityException ignore) {
        }

        switch (type) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
                return TYPE_2G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case NETWORK_TYPE_LTE:
                return TYPE_4G;
        }

        // Codes not listed, such as 0, fall through to unknown.
        return TYPE_UNKNOWN;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static byte getActiveNetworkType(Context context) {
        try {
            ConnectivityManager connv = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Method getActiveNetworkMethod = ConnectivityManager.class.getDeclaredMethod("getActiveNetwork");
            Object networkObj = getActiveNetworkMethod.invoke(connv);

            // No active network means disconnected, while a failure in the reflection below means
            // unknown.
            if (networkObj == null) return TYPE_DISCONNECT;

            Method getNetworkCapabilitiesMethod = ConnectivityManager.class.getDeclaredMethod("getNetworkCapabilities", networkObj.getClass());
            Object networkCapObj = getNetworkCapabilitiesMethod.invoke(connv, networkObj);

            if (networkCapObj == null) return TYPE_DISCONNECT;

            @SuppressWarnings("rawtypes")
            Class cls = networkCapObj.getClass();
            Method hasTransportMethod = cls.getDeclaredMethod("hasTransport", int.class);

            boolean flag1 = (boolean) hasTransportMethod.invoke(networkCapObj, TRANSPORT_CELLULAR);
            boolean flag2 = (boolean) hasTransportMethod.invoke(networkCapObj, TRANSPORT_WIFI);

            // Wi-Fi takes precedence when both transports are present; a network with neither
            // transport gives TYPE_UNKNOWN.
            if (flag2) return TYPE_WIFI;

            if (flag1) {

                Method getLinkDownstreamBandwidthKbpsMethod = cls.getDeclaredMethod("getLinkDownstreamBandwidthKbps");

                Integer downSpeed = (Integer) getLinkDownstreamBandwidthKbpsMethod.invoke(networkCapObj);

                // The bandwidth is in kbps: 102400 or more gives 4G, 2048 up to 102399 gives 3G
                // (for example 51200), and anything lower gives 2G (for example 1500).
                if (downSpeed >= 100 * 1024) return TYPE_4G;

                if (downSpeed >= 2 * 1024) return TYPE_3G;

                return TYPE_2G;
            }

        } catch (Throwable e) {
        }
        // Any reflection failure or unboxing error is caught above and reported as unknown rather
        // than disconnected.
        return TYPE_UNKNOWN;
    }

}
