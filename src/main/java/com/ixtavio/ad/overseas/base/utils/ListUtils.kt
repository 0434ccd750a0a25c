/*
 * Joins without spaces: ["a", "b"] gives "a,b", and null gives an empty string.
 */
package com.ixtavio.ad.overseas.base.utils

object ListUtils {
    /** The items joined with commas. */
    @JvmStatic
    fun join(list: List<String>?): String = list?.joinToString(",") ?: ""
}
