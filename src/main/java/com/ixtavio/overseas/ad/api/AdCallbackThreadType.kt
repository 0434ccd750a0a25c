/*
 * MixAdRequest's builder uses THREAD_MAIN unless it is told otherwise.
 */
package com.ixtavio.overseas.ad.api

/** The thread a loader calls its listener on. */
enum class AdCallbackThreadType {
    THREAD_MAIN, THREAD_CURRENT
}
