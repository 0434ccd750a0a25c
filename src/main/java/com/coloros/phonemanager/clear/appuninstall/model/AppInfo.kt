/*
 * Carries one installed app's name, size and usage figures, plus whether the user has selected it.
 */
package com.coloros.phonemanager.clear.appuninstall.model

/** An installed app offered for uninstall: its use (launches and last use) and size. */
data class AppInfo(
    val packageName: String,
    val label: String,
    val size: Long,
    val lastUsedTime: Long,
    val launchCount: Int,
) {
    /**
     * Declared in the body, so equals, hashCode and copy leave the selection out.
     */
    var isChecked = false
}
