package com.coloros.phonemanager.library.cleansdk_tms;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.coloros.phonemanager.library.cleansdk_tms";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "acmePallDomesticApilevelall";
    public static final String BUILD_BRAND = "oo";
    public static final String BUILD_REGION = "CN";
    public static final String FLAVOR_B = "acme";
    public static final String FLAVOR_P = "pall";
    public static final String FLAVOR_region = "domestic";
    public static final String FLAVOR_apilevel = "apilevelall";
}
