/*
 * Keeps one load's app list and hands it back unchanged.
 */
package com.coloros.phonemanager.clear.appuninstall.model

/** Every app of the last load, before the screen's filter. */
class BatchAppInfoHolder(private val appInfoList: List<AppInfo>) {
    fun getAppInfoList(): List<AppInfo> = appInfoList
}
