// Stand-in for the antivirus partner SDK (not served): the virus definitions in use. The app reads
// the version string as a() and the version number as b().
package com.avast.android.sdk.antivirus.partner

class VirusDefinitionsInfo(private val versionName: String, private val version: Int) {
    fun a(): String = versionName

    fun b(): Int = version
}
