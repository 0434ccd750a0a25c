/*
 * Stateless: each package is judged only from its ApplicationInfo.
 */
package packagecheck

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/** Which installed packages go into the cloud engine's store: apps the user installed, with an apk. */
object PackageInfoChecker {
    @JvmStatic
    fun isValid(packageInfo: PackageInfo): Boolean {
        val appInfo = packageInfo.applicationInfo ?: return false
        // Updated system apps keep FLAG_SYSTEM, so they are rejected as well.
        return appInfo.sourceDir != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
    }
}
