/*
 * Wraps a gateway AdmData and exposes its spec, value and type as non-null fields.
 */
package com.ixtavio.overseas.ad.api.entity

import com.heytap.ad.show.gateway.overseas.AdmType
import com.heytap.ad.show.gateway.overseas.Spec

data class AdmData(val pbAdmData: com.heytap.ad.show.gateway.overseas.AdmData) {
    /**
     * Each getter reads the wrapped message on access, and a null falls back to the UNKNOWN code.
     */
    val spec: Int get() = pbAdmData.spec?.value ?: Spec.SPEC_UNKNOWN.value
    val value: String get() = pbAdmData.value ?: ""
    val type:Int get()= pbAdmData.type?.value?: AdmType.ADM_UNKNOWN.value

    override fun toString(): String {
        return "AdmData(value='$value', type=$type, spec=$spec)"
    }


}
