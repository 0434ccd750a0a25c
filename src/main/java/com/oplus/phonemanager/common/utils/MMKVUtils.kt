/*
 * A single instance opens the store under one fixed id on every call to getMmkv.
 */
package com.oplus.phonemanager.common.utils

import com.tencent.mmkv.MMKV

/**
 * The app's common MMKV store; none when MMKV has not been initialised.
 */
class MMKVUtils private constructor() {

    fun getMmkv(): MMKV? = try {
        MMKV.mmkvWithID(MMKV_ID)
    } catch (e: IllegalStateException) {
        // Null is returned instead of the exception, so every caller has to check for it.
        null
    }

    companion object {
        private const val MMKV_ID = "phone_manager_common"
        private val instance = MMKVUtils()

        @JvmStatic
        fun getInstance(): MMKVUtils = instance
    }
}
