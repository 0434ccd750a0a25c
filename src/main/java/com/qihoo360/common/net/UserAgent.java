/*
 * Builds a user agent of the form "model; release; display; language-country", filters it to
 * printable ASCII and caches it for the life of the process. For example, a device might yield
 * "Pixel; 9; PQ3A; en-us". HttpClientHelper.createHttpClient places it on each client it builds.
 * The method is synchronized on the class, so only the first call builds the string and later
 * calls return the cached value.
 */
package com.qihoo360.common.net;

import android.os.Build;

import java.util.Locale;

/**
 * 生成User-Agent信息
 */
public class UserAgent {
    private static final Object LOCK = new Object();
    // 缓存类加载时的 Locale.getDefault()，之后系统语言变更不会影响这里的值
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();
    /**
     * Stays null until the first call, which fills it; it is never cleared afterwards.
     */
    private static String cachedUserAgent = null;

    /**
     * 只保留可打印的ASCII字符
     */
    private static String filterPrintableAscii(String src) {
        // Keeps only characters from space through tilde, so tabs, newlines and non-ASCII letters
        // in build strings are dropped.
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            if ((c < ' ') || (c > '~')) {
                continue;
            }
            filtered.append(c);
        }
        return filtered.toString();
    }

    /**
     * 得到当前手机的user agent信息
     */
    public synchronized static String getCurrentUserAgent() {
        if (null != cachedUserAgent) return cachedUserAgent;

        Locale locale;
        synchronized (LOCK) {
            locale = DEFAULT_LOCALE;
        }

        StringBuilder result = new StringBuilder();

        // Add model
        final String model = Build.MODEL;
        // An empty model leaves the string starting with "; ".
        if (model.length() > 0) {
            result.append(model);
        }

        // Add Android version
        result.append("; ");
        final String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            result.append(version);
        } else {
            // default to "1.0"
            result.append("1.0");
        }

        // Add display
        result.append("; ");
        final String display = Build.DISPLAY;
        if (display.length() > 0) {
            // A 60-character display is cut to its first 48 characters plus "...", giving 51
            // characters.
            if (display.length() > 48) {
                result.append(display.substring(0, 48));
                result.append("...");
            } else {
                result.append(display);
            }
        }

        result.append("; ");
        // Add locale
        if (locale.getLanguage() == null) {
            result.append("en"); // Default
        } else {
            result.append(locale.getLanguage().toLowerCase());
            // An empty country still appends "-", giving for example "en-".
            String country = locale.getCountry();
            if (country != null) {
                result.append("-").append(country.toLowerCase());
            }
        }

        // Filtering runs after the string is assembled, so the 48-character cut counts characters
        // that may later be removed.
        cachedUserAgent = filterPrintableAscii(result.toString());

        return cachedUserAgent;
    }
}
