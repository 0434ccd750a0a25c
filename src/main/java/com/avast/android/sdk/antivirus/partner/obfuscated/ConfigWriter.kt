/*
 * Each writer class names one config and hands it to keepConfig. keepConfig compares the incoming
 * version with the one stored in the matching file under filesDir, and writes only when the new
 * one is not older. The two writers that take a File parse its text through JsonParser first.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * The writers of the app's configs: each keeps its config in the app's files, as `NAME.json`,
 * with the version it came with, and keeps a config already there whose version is newer.
 */
class ConfigWriter {
    fun saveVirus(context: Context, config: JSONObject?, date: Long?) =
        keepConfig(context, "virus_scan_config", config, date)

    fun saveSimilarPkgCompare(context: Context, config: JSONObject?, date: Long?) =
        keepConfig(context, "similar_pkg_compare_config", config, date)
}

class TrashScanConfigWriter {
    fun save(context: Context, config: JSONObject?, date: Long?) =
        keepConfig(context, "trash_scan_config", config, date)
}

class CarrierAdSupportConfigWriter {
    fun save(context: Context, config: JSONObject?, date: Long?) =
        keepConfig(context, "carrier_ad_config", config, date)
}

class ClearDialogConfigWriter {
    fun save(context: Context, config: JSONObject?, date: Long?) =
        keepConfig(context, "clear_dialog_config", config, date)
}

class DeepfakeCallConfigWriter {
    fun save(context: Context, file: File, date: Long?) =
        keepConfig(context, "deepfake_call_config", JsonParser.parseObject(file.readText()), date)
}

class SystemClearRuleWriter {
    fun save(context: Context, file: File, date: Long?) =
        keepConfig(context, "system_clear_rule", JsonParser.parseObject(file.readText()), date)
}

/** The file a config named [name] is kept in. */
fun configFile(context: Context, name: String) = File(context.filesDir, "$name.json")

/** Keeps [config] under [name] with its version [date], unless the one kept is newer. */
private fun keepConfig(context: Context, name: String, config: JSONObject?, date: Long?): Boolean {
    config ?: return false
    val file = configFile(context, name)
    val kept = if (file.exists()) JsonParser.parseObject(file.readText()) else null
    // With 200 kept, date 150 is refused, while date 200 or 250 rewrites the file, so equal
    // versions overwrite. A null date counts as 0.
    if (kept != null && kept.optLong("version") > (date ?: 0L)) return false
    // put adds the version to the incoming object itself, so the caller's JSONObject gains a
    // version key.
    file.writeText(config.put("version", date ?: 0L).toString())
    return true
}
