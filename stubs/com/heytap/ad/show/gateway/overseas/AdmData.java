// Stand-in for the vendor ad gateway's wire message AdmData (not served): an ad markup with its
// spec and type.
package com.heytap.ad.show.gateway.overseas;

public final class AdmData {
    public final Spec spec;
    public final String value;
    public final AdmType type;

    public AdmData(Spec spec, String value, AdmType type) {
        this.spec = spec;
        this.value = value;
        this.type = type;
    }
}
