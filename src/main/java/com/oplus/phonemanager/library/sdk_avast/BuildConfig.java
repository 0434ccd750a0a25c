package com.oplus.phonemanager.library.sdk_avast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.phonemanager.library.sdk_avast";

  public static final boolean TEST_ENV = false;

  public static final boolean BUILD_AOSP = true;

  public static final String BUILD_TYPE = "release";

  public static final String BUILD_BRAND = "rm";

  public static final String BUILD_REGION = "ALL_EXP";

  public static final String FLAVOR = "realmeAospExportallApilevelall";

  public static final String FLAVOR_B = "realme";

  public static final String FLAVOR_P = "aosp";

  public static final String FLAVOR_region = "exportall";

  public static final String FLAVOR_apilevel = "apilevelall";
}
