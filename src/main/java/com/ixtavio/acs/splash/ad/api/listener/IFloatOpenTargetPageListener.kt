/*
 * Redeclares the three self-handled page-opening callbacks of SelfOpenListener for floating ads,
 * each taking a nullable context and URL.
 */
package com.ixtavio.acs.splash.ad.api.listener

import com.ixtavio.acs.splash.ad.apiimpl.listner.SelfOpenListener

interface IFloatOpenTargetPageListener : SelfOpenListener {
    override fun jumpPageInSelf(context: Any?, url: String?)

    override fun openDeeplinkSelf(context: Any?, url: String?): Boolean

    override fun openH5Self(context: Any?, url: String?)
}
