/*
 * Turns a scan type into a scanner class name, loads that class at run time and calls its marked
 * static factory with the context. It gives null when no such factory exists or its result is not
 * a ScanEngine.
 */
package com.coloros.phonemanager.library_virus

import android.content.Context
import c7.ScanEngine
import com.coloros.phonemanager.clear.model.ClearConfig.SCAN_TYPE_BRARILIA
import java.lang.reflect.Modifier
import yc.ReflectionEntry

/**
 * The antivirus engine the app is configured for, created through the static factory its class
 * marks with [ReflectionEntry]: the mavapi engine for scan type 8 (the type whose definitions
 * ClearWorkService updates with BRARILIA_UPDATE_SDK), the partner engine for the others.
 */
object VirusEngineProvider {
    private const val BRARILIA_SCANNER = "com.coloros.phonemanager.library_virus.sdk_brarilia.BrariliaScanner"
    private const val AVAST_SCANNER = "com.coloros.phonemanager.library.sdk_avast.AvastScanner"

    @JvmStatic
    fun scannerClassName(scanType: Int) = if (scanType == SCAN_TYPE_BRARILIA) BRARILIA_SCANNER else AVAST_SCANNER

    @JvmStatic
    fun createScanner(context: Context, scanType: Int): ScanEngine? {
        // A missing class throws ClassNotFoundException rather than giving null.
        val factory = Class.forName(scannerClassName(scanType)).declaredMethods.firstOrNull {
            // The annotation's value must equal the method's own name; a method without the
            // annotation gives null and is skipped.
            Modifier.isStatic(it.modifiers) && it.getAnnotation(ReflectionEntry::class.java)?.value == it.name
        }
        return factory?.invoke(null, context) as? ScanEngine
    }
}
