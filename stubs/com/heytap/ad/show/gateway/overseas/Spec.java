// Stand-in for the vendor ad gateway's wire enum Spec (not served): only its unknown value, which the
// SDK falls back to; the ad server stand-in speaks the mix protocol instead.
package com.heytap.ad.show.gateway.overseas;

public enum Spec {
    SPEC_UNKNOWN(0);

    private final int value;

    Spec(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
