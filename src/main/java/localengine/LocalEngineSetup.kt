/*
 * Creates the install folder named by MavapiConfigProvider, with any missing parents; a folder
 * already there is left as it is.
 */
package localengine

import android.content.Context
import mavapiconfig.MavapiConfigProvider

/** Makes the folder the local engine reads its definitions from, before the engine starts. */
object LocalEngineSetup {
    @JvmStatic
    fun prepare(context: Context) {
        MavapiConfigProvider.installDir(context).mkdirs()
    }
}
