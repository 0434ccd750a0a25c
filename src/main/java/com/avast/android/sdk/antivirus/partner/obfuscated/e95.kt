package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.oplus.phonemanager.common.ad.entity.AdvertStatus

/**
 * The in-house ad SDK's native manager (short name) for a position. The SDK's native (template)
 * loader is not in the build yet, so a request ends on the error path with no ad.
 */
open class e95(context: Context, posId: String?) : AdManager(context, null, null) {
    init {
        posId?.let { advertParams = AdvertParams(it) }
    }

    override fun load(advertParams: AdvertParams?) {
        this.advertParams = advertParams
    }

    override fun request() {
        advertStatus = AdvertStatus.ERROR
        advertParams?.errorMessage = "no in-house native loader"
        AdReporter.logAdStatus(context, advertParams, "ad_request", advertStatus.ordinal.toString())
        advertCallback?.onAdError(null)
    }

    override fun show() {
    }

    override fun release() {
        advertStatus = AdvertStatus.DESTROY
    }
}
