/*
 * Masks values for logs by keeping only what follows the last separator, with *** in place of the
 * rest. Collections are masked element by element.
 */
package com.coloros.phonemanager.common.log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shortens personal values before they are logged: paths keep only their last part, names only
 * their first letter.
 */
public final class LogSanitizer {
    private static final String MASK = "***";

    private LogSanitizer() {
    }

    public static String sanitize(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Collection) {
            List<String> parts = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                parts.add(sanitize(item));
            }
            return parts.toString();
        }
        String text = value.toString();
        int slash = text.lastIndexOf(File.separatorChar);
        return slash < 0 ? text : MASK + text.substring(slash);
    }

    public static String sanitizePackageName(String packageName) {
        if (packageName == null) {
            return "null";
        }
        int dot = packageName.lastIndexOf('.');
        // Example: com.foo.bar gives ***.bar.
        return dot < 0 ? packageName : MASK + packageName.substring(dot);
    }

    public static String sanitizeAppName(String appName) {
        if (appName == null || appName.isEmpty()) {
            return String.valueOf(appName);
        }
        // Example: Camera gives C***. An empty name stays empty, and null becomes the text null.
        return appName.charAt(0) + MASK;
    }
}
