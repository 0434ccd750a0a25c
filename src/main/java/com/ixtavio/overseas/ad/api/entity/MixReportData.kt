/*
 * Holds mutable report fields, all strings that default to empty.
 */
package com.ixtavio.overseas.ad.api.entity

data class MixReportData @JvmOverloads constructor(var adId: String = "",
                         var admSource: String = "",
                         var offlineShow: String = "",
                         var posType: String = "",
                         var posStyle: String = "",
                         var matSpec: String = ""
                         )
