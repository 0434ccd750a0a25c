/*
 * Looks up a country code String from a mobile country code given as either a String or an int.
 * Both overloads and the constructor throw RuntimeException.
 */
package com.oplus.wrapper.telephony;

public class MccTable {
    public MccTable() {
        throw new RuntimeException("stub");
    }

    public static String countryCodeForMcc(String mcc) {
        throw new RuntimeException("stub");
    }

    @Deprecated
    public static String countryCodeForMcc(int mcc) {
        throw new RuntimeException("stub");
    }
}
