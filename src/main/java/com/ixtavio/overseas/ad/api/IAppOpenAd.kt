/*
 * show takes a nullable activity, so implementations must cope with being given none.
 */
package com.ixtavio.overseas.ad.api

import android.app.Activity

/** A loaded app-open ad. */
interface IAppOpenAd : IMultipleAd {
    fun show(activity: Activity?)
}
