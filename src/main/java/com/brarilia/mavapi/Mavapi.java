package com.brarilia.mavapi;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.brarilia.mavapi.utils.AssetExtractionManager;
import com.brarilia.mavapi.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Mavapi is a general-purpose SDK for implementing security solutions
 * into Android applications.
 *
 * <p>
 *     Mavapi encapsulates initialization of all core components.
 *
 *
 * @see #initialize(Context, MavapiConfig)
 */
public class Mavapi {
    private static final String logTag = Mavapi.class.getSimpleName();
    private static MavapiConfig config;
    /**
     * This becomes true only after the directory, library and asset steps have all succeeded. A
     * failed call leaves it unchanged.
     */
    private static boolean initialized = false;

    public static MavapiConfig getConfig() {
        return config;
    }

    /**
     * Initialize Mavapi internal components: prepare the temporary directory, load the native
     * antivirus library and extract the bundled asset files.
     * This method must be called once before the any interaction with any of the Mavapi modules.
     *
     * <p>
     *
     * No other methods within this class may function unless Mavapi is initialized through this method.
     *
     *
     * @param context the context
     * @param mavapiConfig the configuration to use
     *
     * @return {@code true} if successfully initialized
     *         {@code false} otherwise
     */
    public synchronized static boolean initialize(Context context, MavapiConfig mavapiConfig) {
        // Returning here leaves any earlier config in place.
        if (context == null || mavapiConfig == null) {
            Log.e(logTag, "Null parameter was give");
            return false;
        }

        // Set it first. To be used in other methods
        config = mavapiConfig;

        // A false result from prepareDir and an exception from it both end initialization with
        // false.
        try {
            // create cache directory if it is not there
            if (!FileUtils.prepareDir(mavapiConfig.getTempPath())) {
                Log.e(logTag, "Failed to create temporary folder " + mavapiConfig.getTempPath());
                return false;
            }
        } catch (Exception e) {
            Log.w(logTag, "Failed to prepare directory structure");
            Log.e(logTag, e.toString());
            return false;
        }

        try {
            // load antivirus libs
            loadNativeLibs(context);
        } catch (Exception e) {
            Log.w(logTag, "Failed to load libantivirus.so");
            Log.e(logTag, e.toString());
            return false;
        }

        // Only IOException is caught here; any other exception from extraction propagates to the
        // caller.
        try {
            File installPathFile = new File(mavapiConfig.getInstallPath());
            AssetExtractionManager.extract(
                context.getAssets(),
                "antivirus",
                installPathFile.getAbsolutePath(),
                context.getSharedPreferences("mavapi_pref", Context.MODE_PRIVATE));
        } catch (IOException e) {
            Log.w(logTag, "Failed to extract assets files", e);
            return false;
        }

        initialized = true;
        return true;
    }

    /**
     * This is read without taking the class lock.
     */
    static boolean isInitialized() {
        return initialized;
    }

    /**
     * This locks on the same class monitor as initialize. Loader exceptions are logged here and
     * not rethrown.
     */
    static synchronized void loadNativeLibs(final Context context) {
        try {
            // Loader messages are forwarded to logcat at info level under this class's tag.
            ReLinker.log(new ReLinker.Logger() {
                @Override
                public void log(String msg) {
                    Log.i(logTag, msg);
                }
            }).loadLibrary(context, "antivirus");
        } catch (Exception e) {
            Log.e(logTag, "Unable to load native av lib", e);

        }
    }
}
