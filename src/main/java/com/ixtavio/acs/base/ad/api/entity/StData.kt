/*
 * Collects an event's key-value pairs; put overwrites a repeated key, and getKeyMap returns the
 * live map, not a copy.
 */
package com.ixtavio.acs.base.ad.api.entity

/** A statistics event of a brand ad: its keys and values, and the ad's transparent data. */
class StData(private val transparent: String?) {
    private val keyMap = HashMap<String, String>()

    fun put(key: String, value: String) {
        keyMap[key] = value
    }

    fun getTransparent(): String? = transparent

    fun getKeyMap(): MutableMap<String, String> = keyMap
}
