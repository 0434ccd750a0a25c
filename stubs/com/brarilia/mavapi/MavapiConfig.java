// Stands in for the mavapi engine's configuration (vendor SDK, not served).
package com.brarilia.mavapi;

import android.content.Context;

import java.io.File;

/**
 * Where the engine keeps its definitions (install path) and its working files (temp path). The
 * stand-in engine takes new definitions from the "update" folder under the temp path, where the
 * engine's download lands.
 */
public class MavapiConfig {
    private final Context context;
    private final String installPath;
    private final String tempPath;

    public MavapiConfig(Context context, String installPath, String tempPath) {
        this.context = context.getApplicationContext();
        this.installPath = installPath;
        this.tempPath = tempPath;
    }

    public Context getContext() {
        return context;
    }

    public String getInstallPath() {
        return installPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getUpdatePath() {
        return new File(tempPath, "update").getAbsolutePath();
    }
}
