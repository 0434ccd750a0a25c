/*
 * Decides which storage paths the clean services must skip: empty paths, and anything at or below
 * the app's own data, media and obb folders.
 */
package com.coloros.phonemanager.library_clean.core.common;

import android.text.TextUtils;

/**
 * Path rules shared by the clean SDK services.
 */
public final class PathRules {
    private PathRules() {
    }

    /**
     * Paths never offered for cleaning: an empty path and the app's own folders on the storage.
     */
    public static final class Exclusion {
        private static final String[] OWN_FOLDERS = {
                "/Android/data/com.coloros.phonemanager",
                "/Android/media/com.coloros.phonemanager",
                "/Android/obb/com.coloros.phonemanager"
        };

        private Exclusion() {
        }

        public static boolean isExcluded(String path) {
            if (TextUtils.isEmpty(path)) {
                return true;
            }
            for (String folder : OWN_FOLDERS) {
                int index = path.indexOf(folder);
                // Only whole folder names match. In
                // "/sdcard/Android/data/com.coloros.phonemanager/cache" the next char is '/', so
                // the path is excluded; "…phonemanager2" is not. indexOf checks only the first
                // occurrence of each folder.
                if (index >= 0 && (path.length() == index + folder.length()
                        || path.charAt(index + folder.length()) == '/')) {
                    return true;
                }
            }
            return false;
        }
    }
}
