/*
 * Holds the host app's identity, null or zero until set.
 */
package com.ixtavio.overseas.ad.cmn.base.data

/** The host app's package and version. */
class AppInfo {
    var packageName: String? = null
    var versionCode: Int = 0
    var versionName: String? = null
}
