/*
 * A singleton facade that passes each request to the shared HttpExecutor; getInstance returns the
 * object itself.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context

/** The brand SDK's default network engine: requests go through [HttpExecutor]. */
object NetManager {
    @JvmStatic
    fun getInstance() = this

    fun execute(context: Context?, request: NetRequest): NetResponse = HttpExecutor.getInstance().execute(context, request)
}
