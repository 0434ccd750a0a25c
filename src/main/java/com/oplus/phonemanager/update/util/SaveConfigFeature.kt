/*
 * Saves several kinds of configuration by choosing, for each kind, either the JSON bundled as a
 * raw resource or a downloaded file, then handing the result to a writer resolved through the
 * injector at call time. Each public raw-config function parses its resource and compares the
 * caller's date with the resource's "version". It then passes one JSON object and its date to a
 * private helper, which looks up the writer and logs if the lookup fails. The deepfake and
 * system-clear functions skip the comparison and give the File itself to their writer.
 * saveAllConfigs runs four raw-config functions with no file and no date, so each falls back to
 * its bundled resource.
 */
package com.oplus.phonemanager.update.util

import android.content.Context
import android.util.Log
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.CarrierAdSupportConfigWriter
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearDialogConfigWriter
import com.avast.android.sdk.antivirus.partner.obfuscated.ConfigWriter
import com.avast.android.sdk.antivirus.partner.obfuscated.DeepfakeCallConfigWriter
import com.avast.android.sdk.antivirus.partner.obfuscated.Injector
import com.avast.android.sdk.antivirus.partner.obfuscated.JsonParser
import com.avast.android.sdk.antivirus.partner.obfuscated.SystemClearRuleWriter
import com.avast.android.sdk.antivirus.partner.obfuscated.TrashScanConfigWriter
import com.oplus.phonemanager.common.notification.saveNotificationConfig
import com.oplus.phonemanager.update.R
import java.io.File
import java.io.InputStreamReader
import org.json.JSONObject
import org.koin.core.component.inject

/**
 * With file and date both null, cloudDate is null and counts as 0, so any parsed resource with a
 * version of 0 or more is saved with that version. A resource that parses to null saves nothing.
 * Each call catches its own Throwable, so one failing kind does not stop the next.
 */
fun saveAllConfigs(context: Context) {
    saveVirusRawConfig(context, null, null)
    saveTrashScanRawConfig2(context, null, null)
    saveCarrierAdSupportRawConfig(context, null, null)
    saveNotificationRawConfig(context, null, null)
}

/**
 * Tag for AppLogger calls; injector failures are logged separately with android Log under the
 * fixed tag "Injector".
 */
private const val TAG = "SaveConfigFeature"

/**
 * Receives the already chosen JSON, which may be null, and its date. Exceptions thrown by
 * saveVirus itself are outside runCatching and reach the caller's try block.
 */
private fun saveVirusConfig(context: Context, config: JSONObject?, date: Long?) {
    runCatching {
        // Reading the delegated property inside runCatching forces the lazy lookup here, so a
        // missing binding becomes a failed Result instead of an exception leaving this function.
        val writer: ConfigWriter by Injector.inject()
        writer
    }.onFailure {
        // After this log, getOrNull turns the failure into null, the safe call skips saveVirus,
        // and the elvis branch writes a second error through AppLogger.
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()?.saveVirus(context, config, date)
        ?: AppLogger.e(TAG, "saveVirusConfig component not found!")
}

fun saveVirusRawConfig(context: Context, file: File?, date: Long?) {
    try {
        // Failures from opening the resource, parsing either JSON source or reading the file are
        // all caught by the Throwable handler below and only logged; the function returns normally
        // either way.
        context.resources.openRawResource(R.raw.virus_scan_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                // optLong returns 0 when "version" is missing or not numeric, so localDate is null
                // only when rawConfig is null.
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveVirusRawConfig, cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // both are null
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    // Examples: cloud 5 against local 7 saves the bundled config with 7; a tie of
                    // 7 and 7 also keeps the bundled one; a null cloud date against local 3
                    // compares 0 <= 3 and keeps it too.
                    saveVirusConfig(context, rawConfig, localDate)
                } else {
                    // Reached when cloudDate exceeds localDate (cloud 9 against local 7), when
                    // only localDate is null, or when the version is negative and no cloud date is
                    // given. A null file yields a null config, which is still passed on with
                    // cloudDate.
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveVirusConfig(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        AppLogger.e(TAG, "saveVirusRawConfig throws:$t")
    }
}

/**
 * Same lookup pattern as saveVirusConfig, but the target is TrashScanConfigWriter.save.
 */
private fun saveTrashScanConfig(context: Context, config: JSONObject?, date: Long?) {
    runCatching {
        val writer: TrashScanConfigWriter by Injector.inject()
        writer
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()?.save(context, config, date)
        ?: AppLogger.e(TAG, "saveTrashScanConfig component not found!")
}

/**
 * Applies the same bundled-versus-cloud rule as saveVirusRawConfig to the trash_scan_config
 * resource.
 */
fun saveTrashScanRawConfig2(context: Context, file: File?, date: Long?) {
    try {
        context.resources.openRawResource(R.raw.trash_scan_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveTrashScanRawConfig(), cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // both are null
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    saveTrashScanConfig(context, rawConfig, localDate)
                } else {
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveTrashScanConfig(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        AppLogger.e(TAG, "saveTrashScanRawConfig() throw:$t")
    }
}

/**
 * Same lookup pattern, targeting CarrierAdSupportConfigWriter.save.
 */
private fun saveCarrierAdSupportConfig(context: Context, config: JSONObject?, date: Long?) {
    runCatching {
        val writer: CarrierAdSupportConfigWriter by Injector.inject()
        writer
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()?.save(context, config, date)
        ?: AppLogger.e(TAG, "saveCarrierAdSupportConfig component not found!")
}

/**
 * Same selection rule, applied to the carrier_ad_config resource.
 */
fun saveCarrierAdSupportRawConfig(context: Context, file: File?, date: Long?) {
    try {
        context.resources.openRawResource(R.raw.carrier_ad_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveCarrierAdSupportRawConfig, cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // This is a non-local return out of the inline use lambdas, so both streams
                    // are still closed. The effect matches the empty branch in the other
                    // raw-config functions.
                    return
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    saveCarrierAdSupportConfig(context, rawConfig, localDate)
                } else {
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveCarrierAdSupportConfig(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        AppLogger.e(TAG, "saveCarrierAdSupportRawConfig throws:$t")
    }
}

/**
 * Acts only when a file is given: the File goes unparsed to the writer with the date unchanged,
 * with no version check. There is no try block, so an exception from save reaches the caller,
 * while lookup failures are only logged.
 */
fun saveDeepfakeCallRawConfig(context: Context, file: File?, date: Long?) {
    AppLogger.d(TAG, "saveDeepfakeCallRawConfig")
    file?.let {
        runCatching {
            val writer: DeepfakeCallConfigWriter by Injector.inject()
            writer
        }.onFailure { error ->
            Log.e("Injector", "inject has error:" + error.message)
        }.getOrNull()?.save(context, it, date)
            ?: AppLogger.e(TAG, "saveDeepfakeCallConfig component not found!")
    }
}

/**
 * Resolves the same ConfigWriter type as saveVirusConfig but calls its saveSimilarPkgCompare
 * method.
 */
private fun saveSimilarPkgCompareConfig(context: Context, config: JSONObject?, date: Long?) {
    runCatching {
        val writer: ConfigWriter by Injector.inject()
        writer
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()?.saveSimilarPkgCompare(context, config, date)
        ?: AppLogger.e(TAG, "saveSimilarPkgCompareConfig component not found!")
}

/**
 * saveAllConfigs does not call this. It applies the same selection rule to the
 * similar_pkg_compare_config resource.
 */
fun saveSimilarPkgCompareRawConfig2(context: Context, file: File?, date: Long?) {
    try {
        context.resources.openRawResource(R.raw.similar_pkg_compare_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveSimilarPkgCompareRawConfig(), cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // both are null
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    saveSimilarPkgCompareConfig(context, rawConfig, localDate)
                } else {
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveSimilarPkgCompareConfig(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        AppLogger.e(TAG, "saveSimilarPkgCompareRawConfig() throw:$t")
    }
}

/**
 * Works like saveDeepfakeCallRawConfig: a null file does nothing beyond the debug log, and the
 * File is handed to SystemClearRuleWriter unparsed.
 */
fun saveSystemClearRule(context: Context, file: File?, date: Long?) {
    AppLogger.d(TAG, "saveSystemClearRule")
    file?.let {
        runCatching {
            val writer: SystemClearRuleWriter by Injector.inject()
            writer
        }.onFailure { error ->
            Log.e("Injector", "inject has error:" + error.message)
        }.getOrNull()?.save(context, it, date)
            ?: AppLogger.e(TAG, "saveSystemClearRule component not found!")
    }
}

/**
 * Same lookup pattern, targeting ClearDialogConfigWriter.save.
 */
private fun saveClearDialogConfig2(context: Context, config: JSONObject?, date: Long?) {
    runCatching {
        val writer: ClearDialogConfigWriter by Injector.inject()
        writer
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()?.save(context, config, date)
        ?: AppLogger.e(TAG, "saveClearDialogConfig component not found!")
}

/**
 * saveAllConfigs does not call this. It applies the same selection rule to the clear_dialog_config
 * resource.
 */
fun saveClearDialogRawConfig(context: Context, file: File?, date: Long?) {
    try {
        context.resources.openRawResource(R.raw.clear_dialog_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveClearDialogConfig(), cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // both are null
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    saveClearDialogConfig2(context, rawConfig, localDate)
                } else {
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveClearDialogConfig2(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        AppLogger.e(TAG, "saveClearDialogConfig() throw:$t")
    }
}

/**
 * Unlike the other raw-config functions, the chosen JSON goes straight to the imported
 * saveNotificationConfig, not to an injected writer, so this path has no "component not found"
 * log.
 */
fun saveNotificationRawConfig(context: Context, file: File?, date: Long?) {
    try {
        context.resources.openRawResource(R.raw.notification_config).use { inputStream ->
            InputStreamReader(inputStream).use { reader ->
                val rawConfig: JSONObject? = JsonParser.parseObject(reader.readText())

                val cloudDate = date
                val localDate = rawConfig?.optLong("version")
                AppLogger.d(TAG, "saveNotificationConfig, cloud date=$cloudDate, local date=$localDate")
                // The bundled config wins unless the cloud config is newer
                if (cloudDate == null && localDate == null) {
                    // A non-local return, as in the carrier function; the streams still close.
                    return
                } else if (localDate != null && (cloudDate ?: 0L) <= localDate) {
                    saveNotificationConfig(context, rawConfig, localDate)
                } else {
                    val ccConfigJson: JSONObject? = file?.let { JsonParser.parseObject(it.readText()) }
                    saveNotificationConfig(context, ccConfigJson, cloudDate)
                }
            }
        }
    } catch (t: Throwable) {
        // Also catches anything thrown by saveNotificationConfig, since that call sits inside the
        // try.
        AppLogger.e(TAG, "saveNotificationConfig throws:$t")
    }
}
