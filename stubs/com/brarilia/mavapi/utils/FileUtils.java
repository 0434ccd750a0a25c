// Stands in for the mavapi engine's file helper (vendor SDK, not served).
package com.brarilia.mavapi.utils;

import java.io.File;

public class FileUtils {
    public static boolean prepareDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
