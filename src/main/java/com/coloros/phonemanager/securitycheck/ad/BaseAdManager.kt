/*
 * Supplies ad adapters to AdvertManager subclasses: only the OPLUS platform gets an OplusAdManager
 * built on this manager's context. Any other platform yields null, and the advert config is not
 * used here.
 */
package com.coloros.phonemanager.securitycheck.ad

import android.content.Context
import com.coloros.phonemanager.common.ad.entity.AdBaseManager
import com.coloros.phonemanager.common.ad.entity.AdConfig
import com.coloros.phonemanager.common.ad.entity.AdvertManager
import com.coloros.phonemanager.common.ad.entity.AdvertPlatform
import oplusad.OplusAdManager

abstract class BaseAdManager(
    context: Context
) :
    AdvertManager(
        context
    ) {
    override fun createAdapter(
        advertPlatform: AdvertPlatform,
        advertConfig: AdConfig?
    ): AdBaseManager? {
        if (advertPlatform == AdvertPlatform.OPLUS) {
            return OplusAdManager(getContext());
        }
        return null;
    }
}
