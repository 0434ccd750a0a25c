/*
 * Ids are random UUIDs with the hyphens removed: 32 lowercase hex characters.
 */
package com.ixtavio.ad.overseas.base.utils

import java.util.UUID

/** Request ids of the ad SDKs: newRequestId() gives a new one. */
object RequestIdUtil {
    @JvmStatic
    fun newRequestId(): String = UUID.randomUUID().toString().replace("-", "")
}
