/*
 * Builds each config from the context, the install folder under filesDir and a working folder
 * under cacheDir; the updater flag only chooses which cache folder is used.
 */
package mavapiconfig

import android.content.Context
import com.brarilia.mavapi.MavapiConfig
import java.io.File

/**
 * The mavapi engine's configuration. The local scanner, the cloud scanner and the updater share the
 * definitions in the app's files and the working folder in its cache.
 */
object MavapiConfigProvider {
    private const val INSTALL_DIR = "antivirus"
    private const val TEMP_DIR = "antivirus_tmp"
    private const val UPDATE_DIR = "antivirus_update"

    @JvmStatic
    fun localConfig(context: Context): MavapiConfig = createConfig(context, updater = false)

    /**
     * Passes the same flag as localConfig, so both use the antivirus_tmp working folder.
     */
    @JvmStatic
    fun cloudConfig(context: Context): MavapiConfig = createConfig(context, updater = false)

    /**
     * Returns a File without creating it; LocalEngineSetup.prepare creates the folder.
     */
    @JvmStatic
    fun installDir(context: Context) = File(context.filesDir, INSTALL_DIR)

    @JvmStatic
    fun createConfig(context: Context, updater: Boolean): MavapiConfig =
        MavapiConfig(
            context,
            installDir(context).absolutePath,
            File(context.cacheDir, if (updater) UPDATE_DIR else TEMP_DIR).absolutePath
        )
}
